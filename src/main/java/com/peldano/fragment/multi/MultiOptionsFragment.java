/*
 * Reuses MenuFragment's layout and item handling, but takes the title and the item list from its
 * own arguments.
 */
package com.peldano.fragment.multi;

import com.peldano.fragment.MenuFragment;
import com.peldano.model.Menu;

import java.util.List;

/**
 * A sub-menu: the child items of a menu item ("EXTRA_MENU"), titled "EXTRA_CATEGORY". It shows
 * and opens them as the main menu does its own items.
 */
public class MultiOptionsFragment extends MenuFragment {
    public static final String TAG = MultiOptionsFragment.class.getSimpleName();

    @Override
    protected String getScreenTitle() {
        return getArguments().getString("EXTRA_CATEGORY");
    }

    @Override
    protected List<Menu> getMenuList() {
        // The list comes back as the Menu objects written there, child menus included, through
        // Menu's Parcelable form.
        return getArguments().getParcelableArrayList("EXTRA_MENU");
    }
}
