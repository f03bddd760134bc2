/*
 * Tests the app start: the splash reads the configuration, selects its first school and hands over
 * to MainMenuActivity, unless Play services are missing. The main menu's grid lists the selected
 * school's items and opens the fragment for a known functionality type, or shows a toast for an
 * unknown one. A multi-school extra adds a back arrow that finishes the menu.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.peldano.fragment.MenuFragment;
import com.peldano.fragment.clubs.RecClubsFragment;
import com.peldano.mcmasterrecreation.McMasterSplashActivity;
import com.peldano.model.Menu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J1 and J2: the splash starts the app into the main menu, whose grid opens the screens.
 */
public class StartTest extends AppTestCase {

    @Test
    public void splashParsesConfigSelectsFirstSchoolAndOpensMainMenu() {
        McMasterSplashActivity splash = startSplash();
        assertEquals("7", RecdApplication.getConfiguration().getSelectedSchool().school_id);
        assertEquals(1, RecdApplication.getConfiguration().getSchools().schools.size());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes after starting the main menu, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPlayServicesKeepsTheSplashOpen() {
        // The availability field set here makes the splash stop with a dialog and start no other
        // activity.
        GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_MISSING;
        McMasterSplashActivity splash = startSplash();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainMenuShowsTheSchoolsItemsAndOpensAKnownType() {
        MainMenuActivity activity = launchApp();
        assertTrue(shownFragment(activity) instanceof MenuFragment);
        GridView grid = (GridView) activity.findViewById(R.id.menuList);
        // The school's menu has 15 items; without the multi-school extra the back arrow stays
        // GONE.
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals("Drop-In Sports", ((Menu) grid.getAdapter().getItem(0)).title);
        assertEquals(View.GONE, activity.findViewById(R.id.back_main_selection).getVisibility());

        tapMenuItem(activity, "Clubs");
        assertTrue(shownFragment(activity) instanceof RecClubsFragment);
    }

    @Test
    public void unknownTypeShowsAToast() {
        startSplash();
        // The extra item is added after the splash has built the configuration and before the menu
        // is created, so the grid includes it; type 99 matches no screen.
        RecdApplication.getConfiguration().getSelectedSchool().menu.add(
                new Gson().fromJson("{\"title\": \"Odd\", \"image_identifier\": \"menu_more\", \"functionality_type\": 99}", Menu.class));
        MainMenuActivity activity = startMainMenu(new Intent());
        tapMenuItem(activity, "Odd");
        // The toast text is compared exactly as the app writes it.
        assertEquals("Sorry , Un Identified Menu selected", ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(activity) instanceof MenuFragment);
    }

    @Test
    public void multiSchoolExtraShowsABackArrowThatFinishes() {
        startSplash();
        // The back arrow shows only when the multi-school flag is set; its image comes from the
        // resource extra.
        Intent intent = new Intent().putExtra("EXTRA_MULTI_SCHOOL", true)
                .putExtra("EXTRA_BACKIMAGE_RESOURCE", R.drawable.ic_back);
        MainMenuActivity activity = startMainMenu(intent);
        ImageView back = (ImageView) activity.findViewById(R.id.back_main_selection);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
