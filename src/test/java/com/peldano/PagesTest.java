/*
 * Checks that menu items whose screens show a link or a nested menu open the right fragment with
 * the right content. Web pages and the brochure are checked through the URL Robolectric's WebView
 * shadow records as last loaded. The brochure test goes back to the main menu and then into the
 * sub-menu to reach an item without a link. Social links must open through an ACTION_VIEW intent.
 */
package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldano.fragment.brochure.BrochureFragment;
import com.peldano.fragment.multi.MultiOptionsFragment;
import com.peldano.fragment.schedule.ScheduleFragment;
import com.peldano.fragment.webpage.WebviewFragment;
import com.peldano.model.schedulev2.ScheduledActivity;

import org.junit.Test;

/**
 * J11 web page, J12 social media, J16 brochure and J17 sub-menu.
 */
public class PagesTest extends AppTestCase {

    @Test
    public void webPageLoadsTheItemsLink() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Website");
        assertTrue(shownFragment(activity) instanceof WebviewFragment);
        assertEquals("Website", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The WebView never fetches in Robolectric, so only the URL requested by the fragment is
        // compared.
        assertEquals("http://www.adserver.example/recreation/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void brochureShowsItsLinkOrSaysThereIsNone() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Brochure");
        assertTrue(shownFragment(activity) instanceof BrochureFragment);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://www.adserver.example/recreation/brochure.pdf", shadowOf(webView).getLastLoadedUrl());
        // The empty view stays hidden while there is a link to show.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // The brochure was added to the back stack, so Back returns to the main menu, where "More"
        // can be tapped.
        activity.onBackPressed();
        tapMenuItem(activity, "More");
        tapMenuItem(activity, "Summer Guide");
        assertTrue(shownFragment(activity) instanceof BrochureFragment);
        // For an item without a link the WebView is hidden and the empty view carries the message.
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        assertEquals("There is no brochure.", text(activity.getWindow().getDecorView(), R.id.empty_view));
    }

    @Test
    public void subMenuShowsTheChildItemsAndOpensTheirScreens() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "More");
        assertTrue(shownFragment(activity) instanceof MultiOptionsFragment);
        assertEquals("More", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        // The main menu's fragment has been replaced, so the activity's menuList is now the
        // sub-menu's grid, with its two child items.
        assertEquals(2, ((GridView) activity.findViewById(R.id.menuList)).getAdapter().getCount());

        tapMenuItem(activity, "Fitness Classes");
        assertTrue(shownFragment(activity) instanceof ScheduleFragment);
        ListView list = (ListView) activity.findViewById(R.id.events_list_view);
        // The schedule loads from the server in the background, hence the wait.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Yoga", ((ScheduledActivity) list.getAdapter().getItem(0)).getActivity());
    }

    @Test
    public void socialMediaListsTheSchoolsLinksAndOpensOne() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Social Media");
        ListView list = (ListView) activity.findViewById(R.id.social_media_list);
        assertEquals(4, list.getAdapter().getCount());
        View twitter = list.getAdapter().getView(1, null, list);
        assertEquals("Twitter", text(twitter, R.id.social_media_title));
        // The row's icon must have been created from that drawable resource.
        assertEquals(R.drawable.twitter_logo, shadowOf(((ImageView) twitter.findViewById(R.id.social_media_type_image))
                .getDrawable()).getCreatedFromResId());

        // Tapping the second row must start a view intent for its link.
        list.performItemClick(twitter, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://twitter.com/McMasterRec", opened.getDataString());
    }
}
