/*
 * Launches the app as a phone does and prints the school id, every main-menu item with its
 * functionality type, and where the ad's image came from. It waits for the ad's drawable because
 * the image loads in the background.
 */
package com.peldano;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.peldano.model.Menu;

import org.junit.Test;

/**
 * Starts the app in Robolectric as a phone does, against the school's server stand-in, and prints
 * what the main menu shows. Run it with the README's start command.
 */
public class Launcher extends AppTestCase {

    @Test
    public void start() {
        System.out.println("School server stand-in at " + server.baseUrl());
        MainMenuActivity activity = launchApp();
        // The activity's own grid here is the main menu's, since no sub-menu is open.
        GridView grid = (GridView) activity.findViewById(R.id.menuList);
        ListAdapter adapter = grid.getAdapter();
        System.out.println("Main menu of school " + RecdApplication.getConfiguration().getSelectedSchool().school_id
                + ", " + adapter.getCount() + " items:");
        for (int i = 0; i < adapter.getCount(); i++) {
            Menu menu = (Menu) adapter.getItem(i);
            System.out.println("  " + menu.title + " (type " + menu.functionality_type + ")");
        }
        ImageView ad = (ImageView) activity.findViewById(R.id.ad_image);
        // The ad image arrives asynchronously, so waiting is needed before it can be reported.
        waitUntil(() -> ad.getDrawable() != null);
        System.out.println("Ad shown in ad_image, its image loaded from " + server.baseUrl()
                + "/schools/download.php (one of " + RecdApplication.getConfiguration().getAds().size() + " ads)");
    }
}
