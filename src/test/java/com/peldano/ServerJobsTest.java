package com.peldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.peldano.fragment.MenuFragment;
import com.peldano.fragment.feedback.FeedbackFragment;
import com.peldano.model.ads.Ad;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * J3 ads, J14 feedback and J20 device registration against the school's server stand-in.
 */
public class ServerJobsTest extends AppTestCase {

    @Test
    public void mainMenuShowsARandomAdFromTheServerThatOpensItsLink() {
        MainMenuActivity activity = launchApp();
        ImageView adImage = (ImageView) activity.findViewById(R.id.ad_image);
        // The ad image is set only after the ads load, and the configuration then holds both ads.
        waitUntil(() -> adImage.getDrawable() != null);
        List<Ad> ads = RecdApplication.getConfiguration().getAds();
        assertEquals(2, ads.size());

        adImage.performClick();
        String opened = shadowOf(activity).getNextStartedActivity().getDataString();
        // Which ad is shown is chosen at random, so the opened link may be either ad's URL.
        assertTrue(opened.equals(ads.get(0).url) || opened.equals(ads.get(1).url));
    }

    @Test
    public void validFeedbackReachesTheServerAndClosesTheForm() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Feedback");
        fill(activity, "Ann Lee", "ann@example.com", "More squash courts");
        activity.findViewById(R.id.submit_feedback_container).performClick();

        waitUntil(() -> activity.getString(R.string.str_comments_submitted_successful)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A sent form is stored as one record of tab-separated fields, starting with the selected
        // school's id of 7.
        assertTrue(feedback().contains("school_id=7\tname=Ann Lee\temail=ann@example.com\tcomments=More squash courts\t"));
        assertTrue(shownFragment(activity) instanceof MenuFragment);
    }

    @Test
    public void feedbackSentJustBeforeLeavingTheFormStillReachesTheServer() throws Exception {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Feedback");
        fill(activity, "Dee", "dee@example.com", "Sent on the way out");
        activity.findViewById(R.id.submit_feedback_container).performClick();
        // Back is pressed before the answer returns; the record must still arrive.
        activity.onBackPressed();
        waitUntil(() -> feedback().contains("name=Dee"));
        // The sleep and the final waitUntil give the late answer time to be handled; the menu must
        // still be shown afterwards.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertTrue(shownFragment(activity) instanceof MenuFragment);
    }

    @Test
    public void eachInvalidFieldSetsItsErrorAndSendsNothing() throws Exception {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Feedback");
        // The three submits each break one field: an empty name, an email with nothing after the
        // @, and empty comments.
        fill(activity, "", "bob@example.com", "Nothing sent");
        activity.findViewById(R.id.submit_feedback_container).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.feedback_name)).getError());
        fill(activity, "Bob", "bob@", "Nothing sent");
        activity.findViewById(R.id.submit_feedback_container).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.feedback_email)).getError());
        fill(activity, "Bob", "bob@example.com", "");
        activity.findViewById(R.id.submit_feedback_container).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.feedback_comments)).getError());
        // The pause gives any wrongly sent request time to land before the checks that nothing was
        // sent.
        Thread.sleep(300);
        waitUntil(() -> true);

        // No toast at all, neither success nor failure, and no record with Bob.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(feedback().contains("Bob"));
        assertTrue(shownFragment(activity) instanceof FeedbackFragment);
    }

    @Test
    public void unreachableServerShowsTheFailureAndKeepsTheForm() {
        MainMenuActivity activity = launchApp();
        tapMenuItem(activity, "Feedback");
        // The address changes after the form has opened, so only the submit meets the dead port.
        serverAt("http://127.0.0.1:1");
        fill(activity, "Cy", "cy@example.com", "Kept");
        activity.findViewById(R.id.submit_feedback_container).performClick();
        waitUntil(() -> activity.getString(R.string.str_unable_to_process_comments)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownFragment(activity) instanceof FeedbackFragment);
        // On failure the form stays open with the typed comments still in place.
        assertEquals("Kept", text(activity.getWindow().getDecorView(), R.id.feedback_comments));
    }

    @Test
    public void splashRegistersThePushTokenWithTheNotificationServer() {
        startSplash();
        // Registration is checked against the token the Firebase instance reports, waiting until
        // that token appears in the server's file.
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil(() -> registrations().contains(token));
        assertTrue(registrations().contains("schoolid=7\tappname=McMaster Recreation\tappversion=2.2\tappplatform=Android\t"
                + "devicetoken=" + token + "\tdevicename=robolectric\tdevicemodel=robolectric\tdeviceversion=15\t"));
    }

    private static void fill(MainMenuActivity activity, String name, String email, String comments) {
        ((EditText) activity.findViewById(R.id.feedback_name)).setText(name);
        ((EditText) activity.findViewById(R.id.feedback_email)).setText(email);
        ((EditText) activity.findViewById(R.id.feedback_comments)).setText(comments);
    }

    private static String feedback() {
        return read(server.feedbackFile());
    }

    private static String registrations() {
        return read(server.registrationsFile());
    }

    /** What the server kept in the file, "" before it kept anything. */
    private static String read(Path file) {
        try {
            // Checking for the file first avoids an exception when the server has not written it
            // yet; any other read error is turned into an AssertionError that fails the test.
            return Files.exists(file) ? Files.readString(file) : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
