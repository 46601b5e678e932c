/*
 * Checks where the app's contact entries send the member outside the app, by driving the app
 * through AppDriver and reading the last intent it handed off. The contact screen is reached from
 * the sign-in screen without signing in, while the feedback screen is reached from the signed-in
 * drawer. Each check takes the newest outgoing intent and inspects its action, URI and extras.
 */
package org.talnoro.android.features;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.talnoro.android.customerservice.CustomerServiceActivity;
import org.talnoro.android.customerservice.MakeFeedbackActivity;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import java.util.List;

/** Contact us (front door) and app feedback (drawer): their numbers dial, their addresses mail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void contactUsDialsMemberServices() {
        AppDriver app = AppDriver.start();
        // The sign-in button showing marks the front door as ready, and the contact entry is
        // tapped from there without signing in.
        assertTrue(app.waitUntil(() -> app.find("sign_in_button") != null, 20_000));
        app.tap("Contact Us");
        assertTrue(app.waitForActivity(CustomerServiceActivity.class, 10_000));
        app.tap("phone");
        // outsideIntents keeps every earlier intent too, so last() picks the one this tap
        // produced.
        Intent dial = last(app.outsideIntents());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the scheme is checked, so any member-services number passes here, unlike the exact
        // number pinned in the feedback test.
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void feedbackDialsAndMailsTheAppTeam() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("Open navigation menu").tap("list_mobile_app_feedback");
        // SignIn.screen(app) is the assertion's message, so a timeout reports its text.
        assertTrue(SignIn.screen(app), app.waitForActivity(MakeFeedbackActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText("App feedback", 10_000));

        app.tap("phone");
        Intent dial = last(app.outsideIntents());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getDataString compares the whole URI, scheme and digits, with no separators allowed.
        assertEquals("tel:8005550140", dial.getDataString());

        app.tap("mail");
        // The mail goes out wrapped in a chooser, so the mail intent itself is the chooser's
        // EXTRA_INTENT.
        Intent chooser = last(app.outsideIntents());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Array equality means exactly one recipient, and an extra address fails.
        assertArrayEquals(new String[] {"app-feedback@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Android Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackMailNamesTheHandsetModel() throws Exception {
        // The model is set before signing in, so it is in place when the feedback screen builds
        // the mail body.
        ShadowBuild.setModel("Pixel 8");
        AppDriver app = Member.signedIn("alex");
        app.tap("Open navigation menu").tap("list_mobile_app_feedback");
        assertTrue(SignIn.screen(app), app.waitForText("App feedback", 10_000));
        app.tap("mail");
        Intent mail = last(app.outsideIntents()).getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The newlines on both sides demand a line of its own in the body, and the body is the
        // message shown on failure.
        assertTrue(body, body.contains("\nDevice Model: Pixel 8\n"));
    }

    /**
     * Expects at least one intent, since get(-1) on an empty list throws.
     */
    private static Intent last(List<Intent> intents) {
        return intents.get(intents.size() - 1);
    }
}
