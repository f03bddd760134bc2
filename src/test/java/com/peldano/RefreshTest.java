/*
 * Checks pull-to-refresh on five list screens against a second server, which serves a private copy
 * of the data that the test edits. For each screen refreshes launches the app, changes one value
 * in that screen's file, then pulls and expects row 0 to show the change. It then points the
 * setting at a failing address, pulls again and expects the same row. The edits stay in the copy,
 * so the shared server's data is never touched.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

import com.peldano.server.SchoolServer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.stream.Stream;

/**
 * A pull to refresh on the clubs, programs, intramurals, closures and notifications lists shows
 * the server's changed data; with the server unreachable it stops and keeps the list.
 */
public class RefreshTest extends AppTestCase {

    /**
     * A temporary copy of the server data that this test rewrites.
     */
    private Path data;
    /**
     * Stopped in the finally block whatever the outcome.
     */
    private SchoolServer changing;

    @Test
    public void aPullShowsTheChangedListAndAFailedPullKeepsIt() throws Exception {
        data = Files.createTempDirectory("school-data");
        Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits each directory before its contents, so copying a directory creates
            // it, empty, before its files are copied into it; the root maps to data itself.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        changing = new SchoolServer(0, data, Files.createTempDirectory("school-store"));
        changing.start();
        try {
            // Arguments are the menu title, list id, data file name, text to replace, replacement,
            // row view id and the text row 0 must then show.
            refreshes("Clubs", R.id.clubs_list_view, "Clubs", "Climbing Club", "Bouldering Club",
                    R.id.text_name, "Bouldering Club");
            refreshes("Programs", R.id.programs_list_view, "Programs", "Aquatics", "Swimming",
                    R.id.header_text_name, "Swimming");
            refreshes("Intramurals", R.id.intramurals_list_view, "Intramurals", "Team Sports", "Team Games",
                    R.id.header_text_name, "Team Games");
            refreshes("Closures", R.id.closures_list_view, "EventClosures", "Exams", "Holidays",
                    R.id.header_text_name, "Holidays");
            // The notification's time moves by an hour and shows as today's date followed by the
            // 12-hour time without a leading zero.
            refreshes("Notifications", R.id.notifications_list_view, "Notifications", "08:15:00", "09:15:00",
                    R.id.text_name, LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy")) + " 9:15 AM");
        } finally {
            changing.stop();
        }
    }

    /** Opens the screen, changes its file on the server, pulls, then pulls with no server. */
    private void refreshes(String title, int listId, String file, String old, String changed,
                           int rowTextId, String shown) throws Exception {
        // Set again on every call, because the previous call's last pull left the setting at the
        // failing address.
        serverAt(changing.baseUrl());
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, title);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null);
        Path path = data.resolve("7/" + file + ".json");
        // Every occurrence of old in the file is replaced before the pull.
        Files.writeString(path, Files.readString(path).replace(old, changed));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        pull(swipe);
        assertEquals(shown, text(list.getAdapter().getView(0, null, list), rowTextId));

        // A port where the connection is expected to fail, so the refresh ends in an error.
        serverAt("http://127.0.0.1:1");
        pull(swipe);
        // After the failed pull, the list must still show the text from the last successful
        // refresh.
        assertEquals(shown, text(list.getAdapter().getView(0, null, list), rowTextId));
    }

    /** Starts the spinner and calls the listener, as a pull does, and waits for the spinner to stop. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the test reads the private
        // mListener field and depends on that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is started first, so waiting for it to stop shows that the screen ended the
        // refresh.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
    }
}
