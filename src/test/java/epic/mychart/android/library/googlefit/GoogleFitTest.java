/*
 * Registers a Google account with the host's Play services, then drives the app's UI from the main
 * menu through Track My Health to link that account to Google Fit and sync it. It checks the
 * server's flowsheets through a separate password sign-in, disconnects, and asks
 * GoogleFitWebService whether the link is still on. The second test posts a Google Fit notice
 * directly and reads it back from Robolectric's notification manager shadow. tearDown logs out
 * after every test so that neither test starts with the other's session.
 */
package epic.mychart.android.library.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talnoro.android.SignIn.screen;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.HostPlayServices;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.utilities.NotificationUtil;

/** Google Fit linked from Track My Health: the Google account's readings reach the flowsheets, and disconnecting ends the link. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    @After
    public void tearDown() {
        // Logging the application out here keeps a session signed in by the first test from
        // carrying into the next one.
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Scans the sheets in order and returns the reading count of the first one whose "ID" matches;
     * -1 marks an absent sheet, so an equality assert against a count fails instead of throwing.
     */
    private static int readings(JSONArray sheets, String id) throws Exception {
        for (int i = 0; i < sheets.length(); i++) {
            JSONObject sheet = sheets.getJSONObject(i);
            if (sheet.getString("ID").equals(id)) return sheet.getJSONArray("Readings").length();
        }
        return -1;
    }

    @Test
    public void linkedGoogleAccountsReadingsReachTheFlowsheetsUntilDisconnected() throws Exception {
        // The account has to exist before the link flow starts, because the sign-in step later
        // shows its address on screen.
        HostPlayServices.googleAccount("alex.rivera.fit@example.org", "4/0Talnoro-alex-fit");
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("health_reminders_container");
        assertTrue(screen(app), app.waitUntil(() -> app.find("tvTrackMyHealth") != null, 10_000));
        app.tap("tvTrackMyHealth");
        assertTrue(screen(app), app.waitForText("Connect to Google Fit", 10_000));
        app.tap("Connect to Google Fit");
        assertTrue(screen(app), app.waitForText("Sign in with Google", 10_000));
        assertNotNull(app.find("Rivera, Alex"));

        app.tap("Sign in with Google");
        assertTrue(screen(app), app.waitForText("alex.rivera.fit@example.org", 10_000));
        assertTrue(screen(app), app.waitForText("Disconnect from Google Fit", 10_000));

        // Sync is started from the options menu; the wait is 20 s rather than 10 s because the
        // sync has to finish before the confirmation text appears.
        app.menu("wp_gft_sync_now");
        assertTrue(screen(app), app.waitUntil(() -> screen(app).contains("Your readings were synced"), 20_000));
        // A separate password sign-in yields its own ticket, so the flowsheets are read from the
        // server directly rather than through the app's screens.
        String ticket = MyChartServer.passwordSignIn("alex", "Passw0rd!");
        JSONArray sheets = MyChartServer.call("GET", "/flowsheets?patient=G100001", ticket, null).getJSONArray("Flowsheets");
        // After the sync, the weight sheet is expected to hold 4 readings and the blood pressure
        // sheet 6.
        assertEquals(4, readings(sheets, "FS-WT"));
        assertEquals(6, readings(sheets, "FS-BP"));

        // the first link's notice that syncing is on, read
        app.tap("OK");
        app.tap("Disconnect from Google Fit");
        app.tap("Disconnect");
        assertTrue(screen(app), app.waitForText("Sign in with Google", 10_000));
        // loadInfo answers through its callback, possibly later, so results are collected in a
        // list and polled below until one arrives.
        List<GoogleFitInfo> infos = new ArrayList<>();
        GoogleFitWebService.loadInfo(null, infos::add);
        assertTrue(app.waitUntil(() -> !infos.isEmpty(), 10_000));
        // Only the first delivered info is checked.
        assertFalse(infos.get(0).getLinkStatus().isLinked());
    }

    /** A Google Fit notice (the ones the Google Fit log sends) reaches the tray. */
    @Test
    public void googleFitNoticeIsPostedInTheTray() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationUtil.sendGoogleFitTrackMyHealthNotification(app, "Your readings were synced", "TALNORO");
        // The Robolectric shadow of the notification manager exposes every notification posted
        // during the test, so a count of 1 also rules out duplicates.
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your readings were synced", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
