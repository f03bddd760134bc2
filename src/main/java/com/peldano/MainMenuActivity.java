/*
 * Inflates the activity's layout and, only on first creation, places a MenuFragment in
 * R.id.fragment_container under MenuFragment.TAG, so the fragment can be found again by that tag.
 */
package com.peldano;

import android.os.Bundle;

import com.peldano.fragment.MenuFragment;

/**
 * Holds the fragment container and shows the selected school's MenuFragment in it. The intent's
 * extras (EXTRA_MULTI_SCHOOL, EXTRA_BACKIMAGE_RESOURCE, EXTRA_NOTIFICATION_ID, EXTRA_CLOSURE_ID) are
 * handed on as the fragment's arguments.
 */
public class MainMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            MenuFragment menuFragment = new MenuFragment();
            // getExtras returns null when the intent carries no extras, and the fragment then has
            // null arguments.
            menuFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, menuFragment, MenuFragment.TAG)
                    .commit();
        }
    }
}
