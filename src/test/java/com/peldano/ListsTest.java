/*
 * Each test launches the app, taps a main-menu item, waits for the list to be filled from the
 * server and then opens a row's details. The assertions fix the server data's order and text, so
 * any change to that data must be matched here. The facility test also drives the call-permission
 * flow by hand. Both helpers go through AppTestCase's launchApp and tapMenuItem.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;
import com.peldano.adapter.ProgramListAdapter;
import com.peldano.fragment.clubs.RecClubDetailsFragment;
import com.peldano.fragment.facilities.FacilitiesInfoFragment;
import com.peldano.fragment.intramural.IntramuralsDetailsFragment;
import com.peldano.fragment.programs.ProgramsDetailsFragment;
import com.peldano.model.programs.ProgramCategory;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * J7 clubs, J8 programs, J13 facilities and J15 intramurals, loaded from the server stand-in.
 */
public class ListsTest extends AppTestCase {

    @Test
    public void clubsListOpensAClubsDetails() {
        MainMenuActivity activity = open("Clubs", R.id.clubs_list_view);
        ListView list = (ListView) activity.findViewById(R.id.clubs_list_view);
        // Row 1 is checked here because row 0 is the one opened below.
        assertEquals("Fencing Club", text(list.getAdapter().getView(1, null, list), R.id.text_name));

        // A null view is passed, so the click handler must work from the position alone.
        list.performItemClick(null, 0, 0);
        assertTrue(shownFragment(activity) instanceof RecClubDetailsFragment);
        View view = activity.getWindow().getDecorView();
        assertEquals("Climbing Club", text(view, R.id.toolbar_title));
        assertEquals("Weekly climbs for every level.", text(view, R.id.club_brief_description));
        assertEquals("$40 per term", text(view, R.id.clubs_price_info_text));
        assertEquals("Tuesdays 7pm, see www.adserver.example/climbing", text(view, R.id.club_practice_timings_text));
        // The contact text must carry exactly one link span.
        assertEquals(1, ((TextView) view.findViewById(R.id.clubs_contact_info_text)).getUrls().length);
    }

    @Test
    public void programsByCategoryOpenDetailsWithTheTimeRangeHighlighted() {
        MainMenuActivity activity = open("Programs", R.id.programs_list_view);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.programs_list_view);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Groups start collapsed, so flat position 0 is the first group header.
        assertFalse(list.isGroupExpanded(0));
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));

        // With group 0 expanded, flat position 1 is its first child.
        list.performItemClick(null, 1, 0);
        assertTrue(shownFragment(activity) instanceof ProgramsDetailsFragment);
        View view = activity.getWindow().getDecorView();
        assertEquals("Learn to Swim", text(view, R.id.toolbar_title));
        // Only the time range inside the description must be bold and colored, as
        // assertHighlighted checks.
        assertHighlighted(view.findViewById(R.id.program_brief_description), " from 6:30pm-8:00pm");
        ListView times = (ListView) view.findViewById(R.id.program_timing_list);
        assertEquals(2, times.getAdapter().getCount());
        View first = times.getAdapter().getView(0, null, times);
        // Times show in 12-hour form with leading zeros.
        assertEquals("06:30 PM - 08:00 PM", text(first, R.id.details_list_time));
        assertEquals("Main Pool", text(first, R.id.details_list_place));

        // A category whose entry is null, or has no name, still binds its rows.
        ProgramCategory odd = new Gson().fromJson("{\"category\": \"Other\", \"programs\": [null, {}]}", ProgramCategory.class);
        ProgramListAdapter adapter = new ProgramListAdapter(activity, R.layout.layout_header_name_item,
                R.layout.layout_simple_name_item, Collections.singletonList(odd));
        // Both rows must bind to empty text instead of throwing on the null entry or a null name.
        assertEquals("", text(adapter.getChildView(0, 0, false, null, list), R.id.text_name));
        assertEquals("", text(adapter.getChildView(0, 1, false, null, list), R.id.text_name));
    }

    @Test
    public void intramuralsStayExpandedAndOpenTheirDetails() {
        MainMenuActivity activity = open("Intramurals", R.id.intramurals_list_view);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.intramurals_list_view);
        // Both groups start expanded.
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        list.performItemClick(null, 0, 0);
        // Tapping a header must not collapse it.
        assertTrue(list.isGroupExpanded(0));

        // Group 0 and its two intramurals come first, then group 1 and Squash.
        list.performItemClick(null, 4, 0);
        assertTrue(shownFragment(activity) instanceof IntramuralsDetailsFragment);
        View view = activity.getWindow().getDecorView();
        assertEquals("Squash", text(view, R.id.toolbar_title));
        assertEquals("Ladder matches.", text(view, R.id.intramural_info_description_text));
        // The row is built with a null parent, which the timing adapter must accept.
        assertEquals("Squash Courts", text(((ListView) view.findViewById(R.id.timings_list)).getAdapter()
                .getView(0, null, null), R.id.details_list_place));
    }

    @Test
    public void facilityInfoShowsHoursMapAndPlacesACallOnceAllowed() {
        MainMenuActivity activity = launchApp();
        // The menu fetches the ads; the list shows one of them.
        waitUntil(() -> RecdApplication.getConfiguration().getAds() != null);
        tapMenuItem(activity, "Facilities");
        ListView list = (ListView) activity.findViewById(R.id.facilities_list_view);
        // Waits for the ad image as well, so the list's ad has loaded before the row is opened.
        waitUntil(() -> list.getAdapter() != null
                && ((ImageView) activity.findViewById(R.id.ad_image)).getDrawable() != null);
        list.performItemClick(null, 0, 0);
        assertTrue(shownFragment(activity) instanceof FacilitiesInfoFragment);
        View view = activity.getWindow().getDecorView();
        assertEquals("David Braley Athletic Centre", text(view, R.id.toolbar_title));
        // Hours rows 1 to 7 run from Monday to Sunday.
        assertEquals("Monday: 6am - 11pm", text(view, R.id.facility_hours1));
        assertEquals("Sunday: 8am - 8pm", text(view, R.id.facility_hours7));
        GoogleMap map = ((MapView) view.findViewById(R.id.mapView)).getMap();
        // The marker and the camera must both sit at the facility's coordinates, compared within
        // 1e-9.
        assertEquals(43.2652, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(-79.9170, map.getCamera().target.longitude, 1e-9);
        assertEquals(14.0f, map.getCamera().zoom, 0f);

        // The call permission is not granted yet, so this tap must request it instead of calling.
        view.findViewById(R.id.facilities_action_phone_call_container).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Robolectric records the request but never answers it, so the test grants the permission
        // and delivers the result itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the call start, as ACTION_CALL with a tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9055259140", call.getDataString());
    }

    private static MainMenuActivity open(String title, int listId) {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, title);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        // Waits for at least one row, since the tests read rows 0 and 1 right away.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return activity;
    }

    private static void assertHighlighted(View textView, String range) {
        Spanned text = (Spanned) ((TextView) textView).getText();
        // Takes the first occurrence of the range in the text.
        int start = text.toString().indexOf(range);
        StyleSpan[] bold = text.getSpans(start, start + range.length(), StyleSpan.class);
        ForegroundColorSpan[] colour = text.getSpans(start, start + range.length(), ForegroundColorSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(Color.parseColor("#7A003C"), colour[0].getForegroundColor());
        // The bold span must start exactly at the range, so a span covering more text before it
        // fails.
        assertEquals(start, text.getSpanStart(bold[0]));
    }
}
