/*
 * Base of the app tests, which run activities in Robolectric against a local school server. The
 * server is started once and reused by every test class. Before each test, both base-URL settings
 * are pointed at it. The helpers start the splash and the main menu, tap menu items and read
 * views. waitUntil interleaves real sleeps with looper idling so network threads can finish while
 * main-thread work is delivered.
 */
package com.peldano;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.peldano.mcmasterrecreation.McMasterSplashActivity;
import com.peldano.model.Menu;
import com.peldano.retro.RestClient;
import com.peldano.server.SchoolServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the school's server stand-in, started once on a free port,
 * with the app's base-URL settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Today's tab in the date strip of today -30 to +29 days. */
    protected static final int TODAY = 30;

    /**
     * Static and started once, so every test class in the run shares one server and its port.
     */
    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the data path is relative to the working
            // directory, and a fresh temporary directory serves as the server's store.
            server = new SchoolServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("school-server"));
            server.start();
        }
    }

    @Before
    public void pointSettingsAtServer() {
        GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // commit writes synchronously, so the settings are in place before any activity reads
        // them. Both keys point at the same server, so notifications come from it too.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RestClient.PREF_RECD_BASE_URL, server.baseUrl())
                .putString(RestClient.PREF_NOTIFICATION_BASE_URL, server.baseUrl())
                .commit();
    }

    /** Points the app's school-server setting at this URL. */
    protected static void serverAt(String baseUrl) {
        // Lets a test redirect the app after the @Before setup, for example to a second server or
        // to an address that fails.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RestClient.PREF_RECD_BASE_URL, baseUrl).commit();
    }

    /** Idles the main looper until the condition holds, while background work (network) goes on. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 10 s wall-clock limit; the loop below checks the condition before each round.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the clock too, so delayed messages (Picasso's batches) are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // A real sleep gives background threads time, because idling the looper alone does
                // not run them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last round's work posted, so callers see the state settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and lets its 2 s pass; returns it. */
    protected static McMasterSplashActivity startSplash() {
        return startSplash(null);
    }

    /** Starts the launcher activity with this intent (null: as a phone does) and lets its 2 s pass. */
    protected static McMasterSplashActivity startSplash(Intent intent) {
        // setup drives the activity through create, start and resume.
        McMasterSplashActivity splash = Robolectric.buildActivity(McMasterSplashActivity.class, intent).setup().get();
        // Waits until the school list is loaded before letting the splash's delay pass.
        waitUntil(() -> RecdApplication.getConfiguration().getSchools() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /** Starts the app as a phone does and follows the splash into the main menu. */
    protected static MainMenuActivity launchApp() {
        // The intent the splash started is replayed to build the main menu, as the system would.
        Intent next = shadowOf(startSplash()).getNextStartedActivity();
        return startMainMenu(next);
    }

    protected static MainMenuActivity startMainMenu(Intent intent) {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the grid's item with this title in the shown menu (main menu or sub-menu). */
    protected static void tapMenuItem(MainMenuActivity activity, String title) {
        // The grid is taken from the fragment in the container, so after a sub-menu opens its grid
        // is used rather than the main menu's.
        GridView grid = (GridView) shownFragment(activity).getView().findViewById(R.id.menuList);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((Menu) adapter.getItem(i)).title)) {
                // A fresh row view is built from the adapter, so the click does not depend on the
                // grid having laid out its children.
                View row = adapter.getView(i, null, grid);
                grid.performItemClick(row, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test rather than silently doing nothing when the title is absent.
        throw new AssertionError("no menu item " + title);
    }

    protected static Fragment shownFragment(MainMenuActivity activity) {
        // Idles first so pending fragment transactions are applied before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The date strip's tabs. */
    protected static ViewGroup strip(MainMenuActivity activity) {
        // The tabs are read from the sliding tab layout's first child.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.frag_view_slidingtab)).getChildAt(0);
    }

    protected static String text(View parent, int id) {
        // Throws ClassCastException when the id names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
