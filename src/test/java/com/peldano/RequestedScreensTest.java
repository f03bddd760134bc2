/*
 * Tests the closures and notifications screens, and the single screen that a main-menu intent
 * extra or a push message asks for. Each test either walks from the menu grid to a list and then
 * into its details, or runs the splash again and starts a main menu with an intent whose extra
 * names a closure or notification id. Lists fill only after the server answers, so every read of
 * an adapter or a fragment change is preceded by a waitUntil on that state. The push test feeds a
 * RemoteMessage straight to the app's messaging service and then replays the posted notification's
 * saved intent through the splash.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.peldano.fragment.MenuFragment;
import com.peldano.fragment.closures.ClosuresDetailsFragment;
import com.peldano.fragment.closures.ClosuresFragment;
import com.peldano.fragment.notifications.NotificationDetailsFragment;
import com.peldano.fragment.notifications.NotificationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * J9 closures and J10 notifications: their lists and details, and the one that MainMenuActivity's
 * intent or a push message requests.
 */
public class RequestedScreensTest extends AppTestCase {

    @Test
    public void closuresByReasonAndTheRequestedClosuresReason() {
        // Closures come grouped by reason: two groups, both expanded when the list first shows.
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Closures");
        assertTrue(shownFragment(activity) instanceof ClosuresFragment);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.closures_list_view);
        // The adapter is set only after the server data arrives, so reading it at once would give
        // null.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        // A null convertView makes the adapter inflate a fresh row for the first closure of the
        // first group.
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Main Gym", text(row, R.id.event_title));
        assertEquals("Full closure", text(row, R.id.event_type));
        // The expected date is computed at run time as today plus one day, in full-weekday, day,
        // month-name and year form, so the check holds on any day the test runs.
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy")),
                text(row, R.id.details_list_date));
        assertEquals("08:00 AM - 05:00 PM", text(row, R.id.details_list_time));
        assertEquals("Main Gym", text(row, R.id.details_list_place));

        // The splash runs again before the main menu is started with an intent, the order every
        // requested-screen check here keeps.
        startSplash();
        // The closure id extra makes the main menu go on to that closure's details once the list
        // loads, hence the wait for ClosuresDetailsFragment rather than an immediate check.
        MainMenuActivity requested = startMainMenu(new Intent().putExtra("EXTRA_CLOSURE_ID", "c3"));
        waitUntil(() -> shownFragment(requested) instanceof ClosuresDetailsFragment);
        assertEquals("Maintenance", text(requested.getWindow().getDecorView(), R.id.closure_reason_header));
        // The details list holds only the closures sharing c3's reason, here a single Pool row.
        ListView closures = (ListView) requested.findViewById(R.id.closures_list);
        assertEquals(1, closures.getAdapter().getCount());
        assertEquals("Pool", text(closures.getAdapter().getView(0, null, closures), R.id.event_title));
    }

    @Test
    public void notificationsListDetailsAndTheRequestedNotification() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Notifications");
        assertTrue(shownFragment(activity) instanceof NotificationsFragment);
        ListView list = (ListView) activity.findViewById(R.id.notifications_list_view);
        waitUntil(() -> list.getAdapter() != null);
        // The second row's sent time is today minus two days in dd-MMM-yyyy form followed by a
        // fixed clock time; the same string must appear in the details header.
        String sent = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy")) + " 5:45 PM";
        assertEquals(sent, text(list.getAdapter().getView(1, null, list), R.id.text_name));
        // Clicking position 1 with a null view still reaches the item-click listener, which opens
        // that row's details.
        list.performItemClick(null, 1, 0);
        assertTrue(shownFragment(activity) instanceof NotificationDetailsFragment);
        assertEquals(sent, text(activity.getWindow().getDecorView(), R.id.notification_date));
        assertEquals("Winter registration opens on Monday.",
                text(activity.getWindow().getDecorView(), R.id.notification_details_text));

        startSplash();
        // The n1 request bypasses the list and lands on n1's details text.
        MainMenuActivity requested = startMainMenu(new Intent().putExtra("EXTRA_NOTIFICATION_ID", "n1"));
        waitUntil(() -> shownFragment(requested) instanceof NotificationDetailsFragment);
        assertEquals("The pool closes early today for a swim meet.",
                text(requested.getWindow().getDecorView(), R.id.notification_details_text));
    }

    @Test
    public void aRequestedScreenOpensOnceAndForASchoolWithoutAHeaderImage() {
        // Back from a requested screen whose list never came returns to the menu.
        startSplash();
        // Nothing listens on port 1, so the notifications list never loads and the requested
        // details never open; the screen stays on NotificationsFragment.
        serverAt("http://127.0.0.1:1");
        MainMenuActivity requested = startMainMenu(new Intent().putExtra("EXTRA_NOTIFICATION_ID", "n1"));
        assertTrue(shownFragment(requested) instanceof NotificationsFragment);
        // Back from that list leads to MenuFragment, showing that the requested screen was pushed
        // once on top of the menu.
        requested.onBackPressed();
        assertTrue(shownFragment(requested) instanceof MenuFragment);

        // No drawable app_menu_header_70 ships.
        startSplash();
        // The id is changed after the splash has built the configuration and before the main menu
        // reads it; the closure request must still bring up ClosuresFragment.
        RecdApplication.getConfiguration().getSelectedSchool().school_id = "70";
        MainMenuActivity headless = startMainMenu(new Intent().putExtra("EXTRA_CLOSURE_ID", "c3"));
        assertTrue(shownFragment(headless) instanceof ClosuresFragment);
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheClosureOrNotificationItNames() {
        // With the permission denied, the splash must ask for POST_NOTIFICATIONS, and it must be
        // the first permission of its last request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(startSplash()).getLastRequestedPermission().requestedPermissions[0]);

        Context app = RuntimeEnvironment.getApplication();
        // The manifest must register RecdMessagingService for the messaging-event action within
        // the app's own package; the first match is checked.
        assertEquals(RecdMessagingService.class.getName(), app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name);
        MainMenuActivity closure = tapPush("closure_id", "c3", "The pool is closed for repairs.");
        waitUntil(() -> shownFragment(closure) instanceof ClosuresDetailsFragment);
        assertEquals("Maintenance", text(closure.getWindow().getDecorView(), R.id.closure_reason_header));

        MainMenuActivity notification = tapPush("notification_id", "n1", "News from the pool.");
        waitUntil(() -> shownFragment(notification) instanceof NotificationDetailsFragment);
        assertEquals("The pool closes early today for a swim meet.",
                text(notification.getWindow().getDecorView(), R.id.notification_details_text));

        // A message with neither known key still opens the app, but only to the menu.
        assertTrue(shownFragment(tapPush("other", "x", "Hello.")) instanceof MenuFragment);
    }

    /** Hands the message to the app's service; follows the one notification it posts through the splash. */
    private static MainMenuActivity tapPush(String key, String id, String message) {
        // The id goes under the key the service reads, closure_id or notification_id; message
        // becomes the notification's text.
        Bundle data = new Bundle();
        data.putString(key, id);
        data.putString("message", message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications lets the size check below count only what this message
        // posted.
        manager.cancelAll();
        // setupService creates the service through its lifecycle, then the message is delivered by
        // a direct call.
        Robolectric.setupService(RecdMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(message, shadowOf(notification).getContentText());
        // The PendingIntent's saved intent is what a tap on the notification would launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // That intent starts the splash, and the activity the splash starts next becomes the main
        // menu returned to the caller.
        return startMainMenu(shadowOf(startSplash(tap)).getNextStartedActivity());
    }
}
