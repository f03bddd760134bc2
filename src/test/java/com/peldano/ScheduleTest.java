/*
 * Tests the date-based schedule: the strip of date tabs, a category's activities for the selected
 * date, activity details with upcoming times, the add-to-calendar intent and favourites stored in
 * default shared preferences. Most tests open a category through openSchedule, which waits for the
 * list adapter, and compare activity names in adapter order through names. Further tests cover a
 * server answer that comes in while the screen is paused, an unreachable server on each date
 * screen, and SlidingTabLayout used directly, outside any screen.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldano.fragment.schedule.ScheduleDetailsFragment;
import com.peldano.fragment.schedule.ScheduleFragment;
import com.peldano.model.schedulev2.ScheduledActivity;
import com.peldano.util.CalendarUtil;
import com.peldano.view.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * J4 schedule by date, J5 activity details and J6 favourites, with the server's Schedule data.
 */
public class ScheduleTest extends AppTestCase {

    @Test
    public void scheduleShowsTheCategorysActivitiesOfTheSelectedDate() {
        MainMenuActivity activity = openSchedule("Drop-In Sports");
        ViewGroup strip = strip(activity);
        // The strip has 60 tabs; the tab at TODAY shows today's short month name, day number and
        // full weekday in the default locale.
        assertEquals(60, strip.getChildCount());
        View today = strip.getChildAt(TODAY);
        LocalDate now = LocalDate.now();
        assertEquals(now.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault()), text(today, R.id.month_title));
        assertEquals(String.valueOf(now.getDayOfMonth()), text(today, R.id.date_title));
        assertEquals(now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(today, R.id.day_of_week));

        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        // Order matters: names lists the adapter's items position by position.
        assertEquals(Arrays.asList("Basketball", "Badminton"), names(list));
        View badminton = list.getAdapter().getView(1, null, list);
        assertEquals("Court 2", text(badminton, R.id.txt_schedule_activity_location));
        assertEquals("06:00 PM - 08:00 PM", text(badminton, R.id.txt_schedule_activity_timings));
        // Only the cancelled Badminton session shows the cancelled mark; Basketball's mark is
        // GONE.
        assertEquals(View.VISIBLE, badminton.findViewById(R.id.img_schedule_cancelled).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.img_schedule_cancelled).getVisibility());

        // Selecting another tab refilters the same list: tomorrow lists Volleyball then
        // Basketball, and five days ahead lists nothing.
        strip.getChildAt(TODAY + 1).performClick();
        assertEquals(Arrays.asList("Volleyball", "Basketball"), names(list));
        strip.getChildAt(TODAY + 5).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void detailsShowUpcomingTimesAddToCalendarAndToggleFavourite() {
        MainMenuActivity activity = openSchedule("Drop-In Sports");
        tapRow(activity, 0);
        assertTrue(shownFragment(activity) instanceof ScheduleDetailsFragment);
        assertEquals("Basketball", text(activity.getWindow().getDecorView(), R.id.event_activity_name));
        assertEquals("12:30 PM - 02:00 PM", text(activity.getWindow().getDecorView(), R.id.duration));
        ListView upcoming = (ListView) activity.findViewById(R.id.upcoming_event_times);
        // The upcoming list has two times for Basketball; the second takes place in Main Gym.
        assertEquals(2, upcoming.getAdapter().getCount());
        assertEquals("Main Gym", text(upcoming.getAdapter().getView(1, null, upcoming), R.id.details_list_place));

        // The test package manager resolves no calendar app by default, so one is registered for
        // the insert intent before the add-to-calendar button is clicked.
        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        ResolveInfo calendar = new ResolveInfo();
        calendar.activityInfo = new ActivityInfo();
        calendar.activityInfo.packageName = "com.example.calendar";
        calendar.activityInfo.name = "Calendar";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(insert, calendar);
        activity.findViewById(R.id.add_to_calendar_event).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, sent.getAction());
        assertEquals("Basketball", sent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Burridge Gym", sent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        long begin = sent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        long end = sent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0);
        // The session runs from 12:30 PM to 2:00 PM, 90 minutes, so end minus begin must be 90 ×
        // 60 × 1000 = 5,400,000 ms.
        assertEquals(90 * 60 * 1000L, end - begin);

        ImageView favourite = (ImageView) activity.findViewById(R.id.add_to_favourite);
        favourite.performClick();
        // The first click stores the activity id 101 in the favourites set and shows the filled
        // icon.
        assertEquals(new HashSet<>(Arrays.asList("101")), favourites(activity));
        assertEquals(R.drawable.ic_favourite_on, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        // After the second click, the favourites key still holds an empty set rather than nothing;
        // otherwise favourites would return null and isEmpty would throw.
        assertTrue(favourites(activity).isEmpty());
        assertEquals(R.drawable.ic_favourite_off, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesListActivitiesOfEveryCategoryAndOpenTheirOwnUpcomingTimes() {
        startSplash();
        // commit writes the set at once, after the splash and before the main menu reads it; the
        // ids belong to activities of two different categories.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putStringSet("favourites", new HashSet<>(Arrays.asList("101", "201"))).commit();
        MainMenuActivity activity = startMainMenu(new Intent());
        tapMenuItem(activity, "My Favourites");
        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Basketball", "Yoga"), names(list));

        // Yoga's details list only its own single upcoming time, in Studio C.
        tapRow(activity, 1);
        ListView upcoming = (ListView) activity.findViewById(R.id.upcoming_event_times);
        assertEquals(1, upcoming.getAdapter().getCount());
        assertEquals("Studio C", text(upcoming.getAdapter().getView(0, null, upcoming), R.id.details_list_place));
    }

    @Test
    public void anAnswerThatArrivesWhileTheScreenIsPausedIsShownOnReturn() {
        // The main menu is built from the intent the splash starts, with a controller kept so the
        // test can pause and resume it.
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class,
                shadowOf(startSplash()).getNextStartedActivity()).setup();
        // The tap and the server answer both happen while the activity is paused; after resume the
        // list must show today's activities.
        controller.pause();
        tapMenuItem(controller.get(), "Drop-In Sports");
        ListView list = (ListView) controller.get().findViewById(R.id.events_list_view);
        waitUntil(() -> list.getAdapter() != null);
        controller.resume();
        assertEquals(Arrays.asList("Basketball", "Badminton"), names(list));
    }

    @Test
    public void withTheServerUnreachableEachDateScheduleStopsLoadingAndItsTabsStillWork() {
        // The same check runs on all three date screens, each with a freshly launched app, and the
        // title is used as the assertion message to name the screen that fails.
        for (String title : Arrays.asList("Drop-In Sports", "Games", "Game Day")) {
            MainMenuActivity activity = launchApp();
            serverAt("http://127.0.0.1:1");
            tapMenuItem(activity, title);
            View progress = activity.findViewById(R.id.custom_progress);
            // Loading ends even though no answer comes: the progress view must reach GONE.
            waitUntil(() -> progress.getVisibility() == View.GONE);
            strip(activity).getChildAt(TODAY + 1).performClick();
            // A tab click after the failure must not fail, and the list still has no adapter.
            assertEquals(title, null, ((ListView) activity.findViewById(R.id.events_list_view)).getAdapter());
        }
    }

    @Test
    public void theDateStripBuildsDefaultTabsAndTakesAnEmptyListAfterAScroll() {
        MainMenuActivity activity = launchApp();
        // Without a custom tab view, the tab for a year-month-day string shows only its
        // day-of-month part.
        SlidingTabLayout plain = new SlidingTabLayout(activity);
        plain.setAdapter(Arrays.asList("2026-12-16"));
        assertEquals("16", ((TextView) ((ViewGroup) plain.getChildAt(0)).getChildAt(0)).getText().toString());

        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setCustomTabView(R.layout.layout_date_adapter_header, R.id.date_title, R.id.day_of_week);
        // The empty scroll listener is set so that scrolling runs with a listener present.
        tabs.setOnScrollListener(new SlidingTabLayout.OnScrollListener() {
            @Override
            public void onScrollStarted(SlidingTabLayout tabLayout) {
            }

            @Override
            public void onEndScroll(SlidingTabLayout tabLayout) {
            }
        });
        tabs.setAdapter(CalendarUtil.getListOFDays());
        // Measuring and laying out at 400 × 100 gives the strip a width smaller than its tabs, so
        // scrolling to 1000 takes effect.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 400, 100);
        tabs.scrollTo(1000, 0);
        assertEquals(1000, tabs.getScrollX());
        // After the tabs are replaced by an empty list, scrolling back must not fail, and the tab
        // container is left with no children.
        tabs.setAdapter(new ArrayList<String>());
        tabs.scrollTo(0, 0);
        assertEquals(0, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
    }

    private static MainMenuActivity openSchedule(String title) {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, title);
        assertTrue(shownFragment(activity) instanceof ScheduleFragment);
        waitUntil(() -> ((ListView) activity.findViewById(R.id.events_list_view)).getAdapter() != null);
        return activity;
    }

    private static void tapRow(MainMenuActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        // The row view is inflated and passed along, so the click listener gets a real view for
        // that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // The returned fragment is discarded; the call is kept only for its effect.
        shownFragment(activity);
    }

    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a ScheduledActivity; its activity name is what the tests
            // compare.
            names.add(((ScheduledActivity) adapter.getItem(i)).getActivity());
        }
        return names;
    }

    private static Set<String> favourites(MainMenuActivity activity) {
        // Returns null when no favourite has ever been stored.
        return PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("favourites", null);
    }
}
