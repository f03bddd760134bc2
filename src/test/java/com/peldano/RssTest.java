/*
 * Tests the two screens fed by the server's RSS schedule: a games list with team logos and links,
 * and a text list of titled items. Both open through open, which waits for the list and also for a
 * late second answer, and both filter by date when a tab in the date strip is clicked. Link taps
 * are checked through the next activity the main menu starts.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * J18 games schedule and J19 text schedule, read from the server stand-in's RSS schedule.
 */
public class RssTest extends AppTestCase {

    @Test
    public void gamesScheduleShowsTheDatesGamesWithLogosAndLinks() throws InterruptedException {
        MainMenuActivity activity = open("Games");
        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        // Today's tab holds two games.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        TextView description = (TextView) row.findViewById(R.id.schedule_description);
        assertEquals("Marauders vs Gryphons", description.getText().toString());
        // Color.parseColor yields the same ARGB int that getCurrentTextColor returns, so the two
        // compare directly.
        assertEquals(Color.parseColor("#7A003C"), description.getCurrentTextColor());
        assertEquals("6:00 PM at Burridge Gym", text(row, R.id.time_location_text));
        ImageView home = (ImageView) row.findViewById(R.id.schedule_home_team_image);
        ImageView opponent = (ImageView) row.findViewById(R.id.schedule_opponent_team_image);
        // The logos arrive after the row is bound, so the check waits for both drawables.
        waitUntil(() -> home.getDrawable() != null && opponent.getDrawable() != null);

        // The description opens the game's page; the live-stats control on the same row opens its
        // stats page.
        description.performClick();
        assertEquals("http://www.adserver.example/games/1", shadowOf(activity).getNextStartedActivity().getDataString());
        row.findViewById(R.id.game_livestats_tickets).performClick();
        assertEquals("http://www.adserver.example/games/1/stats", shadowOf(activity).getNextStartedActivity().getDataString());

        ViewGroup strip = strip(activity);
        // TODAY is the strip index of today's tab; plus 2 selects two days ahead, where a single
        // game is listed.
        strip.getChildAt(TODAY + 2).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The row that opened a link, rebound to a game whose description ends at the marker, opens none.
        list.getAdapter().getView(0, row, list);
        assertEquals("Marauders vs Warriors", description.getText().toString());
        description.performClick();
        // A null result means the description click started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The day after today has no games: the adapter is empty and the empty view is shown.
        strip.getChildAt(TODAY + 1).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void textScheduleShowsTheDatesItemsAndOpensTheirLinks() throws InterruptedException {
        MainMenuActivity activity = open("Game Day");
        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        TextView title = (TextView) row.findViewById(R.id.schedule_title);
        assertEquals("Men's Basketball", title.getText().toString());
        assertEquals(Color.parseColor("#7A003C"), title.getCurrentTextColor());
        // The escaped backslash makes the expected text contain a backslash followed by n, not a
        // line break.
        assertEquals("Marauders vs Lancers\\n http://www.adserver.example/games/2", text(row, R.id.schedule_category));
        // Tapping the item's description area opens its stats link.
        row.findViewById(R.id.description_container).performClick();
        assertEquals("http://www.adserver.example/games/2/stats", shadowOf(activity).getNextStartedActivity().getDataString());

        strip(activity).getChildAt(TODAY + 2).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Volleyball", text(list.getAdapter().getView(0, null, list), R.id.schedule_title));
    }

    private static MainMenuActivity open(String title) throws InterruptedException {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, title);
        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        waitUntil(() -> list.getAdapter() != null);
        // The screen asks the server twice as it opens; the second answer lands on today too.
        Thread.sleep(300);
        // The condition already holds, so this call only gives whatever waitUntil does between
        // checks one more run, after the sleep, for the late answer.
        waitUntil(() -> true);
        return activity;
    }
}
