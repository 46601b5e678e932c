package epic.mychart.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talnoro.android.SignIn.screen;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.api.classes.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.customviews.PdfViewerActivity;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;

/** The MyChart screens, each reached from the app's start after sign-in (accounts: portal_accounts.json). */
@RunWith(RobolectricTestRunner.class)
public class MyChartTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());   // the SDK's session outlives the test's app
    }

    private static String badge(AppDriver app, String id) {
        return app.find(id) == null ? "" : ((TextView) app.find(id)).getText().toString();
    }

    /** The url the screen's MyChart web view loaded. */
    private static String loadedUrl(AppDriver app) {
        assertTrue(screen(app), app.waitUntil(() -> app.find("wp_mychart_webview") != null
                && shadowOf((WebView) app.find("wp_mychart_webview")).getLastLoadedUrl() != null, 20_000));
        return shadowOf((WebView) app.find("wp_mychart_webview")).getLastLoadedUrl();
    }

    private static String openedPage(AppDriver app, String item) {
        app.tap(item);
        return loadedUrl(app);
    }

    /** The view that takes the tap for the text: it, a view inside it, or one around it. */
    private static View clickable(AppDriver app, String text) {
        View v = app.require(text);
        View inside = withListener(v);
        if (inside != null) return inside;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    private static View withListener(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withListener(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Boolean monitoring() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertTrue(MyChartSignIn.waitUntil(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    @Test
    public void badgesShowTheServersAlertCounts() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");

        assertTrue(screen(app), app.waitUntil(() -> badge(app, "messages_toolbar_badge").equals("2"), 30_000));
        assertEquals("1", badge(app, "appointments_badge"));
        assertEquals("3", badge(app, "test_results_badge"));
        assertEquals("1", badge(app, "billing_badge"));
    }

    /** Menu items open their MyChart pages; back asks the page, which has no handler of its own, and the page closes to the menu. */
    @Test
    public void menuItemsOpenTheirMyChartScreens() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");

        String url = openedPage(app, "test_results_container");
        assertTrue(url, url.contains("/mychart/web/handleepichttp?") && url.contains("patient=G100001"));
        assertTrue(url, url.contains("epichttp%3A%2F%2Ftestresults"));

        app.back();
        assertTrue(screen(app), SignIn.waitForScreen(app, "MainMenuActivity"));
        url = openedPage(app, "messages_container_top_bar");
        assertTrue(url, url.contains("/mychart/web/commcenter?"));
        assertTrue(screen(app), app.waitForText("Question about my lab results", 10_000));
        app.back();
        app.tap("pharmacy_container");
        assertTrue(screen(app), app.waitUntil(() -> app.find("prescription_preferences_container") != null, 10_000));
    }

    /** A document of the record (the document center) and a result's scan (test results) open in the viewer, fetched from the server. */
    @Test
    public void documentsAndResultScansOpenInTheViewer() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("myhealth_container");
        openedPage(app, "document_center_container");
        assertTrue(screen(app), app.waitForText("After Visit Summary", 10_000));
        app.tap("After Visit Summary");
        assertTrue(screen(app), app.waitForActivity(PdfViewerActivity.class, 10_000));
        File fetched = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mychart/attachments/DCS-1001.pdf");
        String pdf = new String(Files.readAllBytes(fetched.toPath()), "ISO-8859-1");
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("After Visit Summary"));
        assertTrue(screen(app), app.waitUntil(() -> pagesShown(app) == 1, 10_000));

        // back past the viewer and the document center
        app.back().back();
        assertTrue(screen(app), app.waitUntil(() -> app.find("test_results_container") != null, 10_000));
        openedPage(app, "test_results_container");
        assertTrue(screen(app), app.waitForText("Chest X-ray report", 10_000));
        app.tap("Chest X-ray report");
        assertTrue(screen(app), app.waitForActivity(PdfViewerActivity.class, 10_000));
        assertTrue(screen(app), app.waitUntil(() -> pagesShown(app) == 1, 10_000));
        assertNull(screen(app), app.find("Download PDF"));
    }

    /** The pages the PDF viewer shows (its scroll view's column of page images). */
    private static int pagesShown(AppDriver app) {
        ViewGroup viewer = (ViewGroup) app.find("wp_pdf_viewer");
        return viewer == null || viewer.getChildCount() == 0 ? 0 : ((ViewGroup) ((ViewGroup) viewer.getChildAt(0)).getChildAt(0)).getChildCount();
    }

    /** Track My Health (the health reminders' item) opens the patient's flowsheets; a flowsheet opens its readings, the Google Fit item its screen. */
    @Test
    public void flowsheetsOfThePatientAreListedAndOpen() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("health_reminders_container");
        assertTrue(screen(app), app.waitUntil(() -> app.find("tvTrackMyHealth") != null, 10_000));
        app.tap("tvTrackMyHealth");
        assertTrue(SignIn.waitForScreen(app, "TrackMyHealthActivity"));
        assertTrue(screen(app), app.waitForText("Knee Surgery Recovery", 10_000));
        assertNotNull(app.find("Blood Pressure"));
        assertNotNull(app.find("Active"));
        assertNotNull(app.find("Completed"));
        assertTrue(screen(app), app.waitForText("Connect to Google Fit", 5_000));

        app.tap("Weight");
        assertTrue(screen(app), app.waitUntil(() -> screen(app).contains("| Weight") && screen(app).contains("81.1"), 10_000));
    }

    /** A patient with one flowsheet (maria's own record, picked from hers and her teen's) goes straight to its readings. */
    @Test
    public void aSingleFlowsheetOpensStraightAway() throws Exception {
        AppDriver app = SignIn.as("maria");
        assertTrue(screen(app), app.waitForText("Whose record do you want to see?", 30_000));
        app.tap("Chen, Maria");
        assertTrue(screen(app), app.waitUntil(() -> app.find("get_started") != null || app.find("health_reminders_container") != null, 30_000));
        if (app.find("get_started") != null) app.tap("get_started");
        assertTrue(screen(app), app.waitUntil(() -> app.find("health_reminders_container") != null, 30_000));
        SignIn.answerFirstStart(app);
        app.tap("health_reminders_container");
        assertTrue(screen(app), app.waitUntil(() -> app.find("tvTrackMyHealth") != null, 10_000));
        app.tap("tvTrackMyHealth");

        assertTrue(screen(app), app.waitUntil(() -> screen(app).contains("| Blood Glucose") && screen(app).contains("104"), 10_000));
        for (Activity a : app.activities()) {
            if (a instanceof TrackMyHealthActivity) assertTrue("the list stays behind the flowsheet", a.isFinishing());
        }
    }

    /**
     * The notification settings (linked from the messages page) save the contact details on the
     * server; a short phone number is refused.
     */
    @Test
    public void changedContactIsSavedAndOffersVerification() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        openedPage(app, "messages_container_top_bar");
        assertTrue(screen(app), app.waitForText("Notification settings", 10_000));
        app.tap("Notification settings");
        assertTrue(screen(app), app.waitForText("alex.rivera@example.org", 10_000));

        app.type("wp_phone_edittext", "55501").tap("wp_notification_savebutton");
        assertTrue(app.waitForText("Enter a valid 10-digit mobile number.", 5000));
        app.back();

        app.type("wp_phone_edittext", "2065550101").type("wp_email_edittext", "alex.r@example.org").tap("wp_notification_savebutton");
        assertTrue(screen(app), app.waitForText("Verify your new email address so you receive notifications.", 10_000));
        String ticket = MyChartServer.passwordSignIn("alex", "Passw0rd!");
        JSONObject contact = MyChartServer.call("GET", "/contact", ticket, null);
        assertEquals("alex.r@example.org", contact.getString("Email"));
        assertEquals("2065550101", contact.getString("Phone"));
    }

    /**
     * The appointment arrival set-up (linked from the appointments page) saves the patient's
     * choice on the server: declined, then turned on.
     */
    @Test
    public void arrivalChoiceIsSavedOnTheServer() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        openedPage(app, "appointments");
        Activity page = app.current();
        assertTrue(screen(app), app.waitForText("Set up arrival", 10_000));
        app.tap("Set up arrival");
        assertTrue(screen(app), app.waitForText("Turn on arrival", 5000));
        assertFalse("needs location first", clickable(app, "Turn on arrival").isEnabled());

        app.tap("Not now");
        assertTrue(app.waitUntil(() -> app.current() == page, 5000));
        assertFalse(monitoring());

        // with location (precise, all the time) and exact alarms allowed, arrival can be turned on
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(application.getSystemService(LocationManager.class)).setLocationEnabled(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        app.tap("Set up arrival");
        assertTrue(app.waitForText("Turn on arrival", 5000));
        assertTrue(screen(app), clickable(app, "Turn on arrival").isEnabled());
        clickable(app, "Turn on arrival").performClick();
        assertTrue(app.waitUntil(() -> app.current() == page, 5000));
        assertTrue(monitoring());
        assertEquals("58210034", WPAPIAppointmentLocationManager.getMonitoredAppointments().get(0).csn);
    }

    /**
     * A member whose MyChart password expired and who has terms to accept goes through both after
     * sign-in: a password the server's rules refuse is reported, an accepted one is saved, the
     * acceptance of the terms is saved, and the sign-in goes on to the menu.
     */
    @Test
    public void expiredPasswordAndTermsAreSavedOnTheServer() throws Exception {
        AppDriver app = SignIn.as("riley");
        assertTrue(screen(app), SignIn.waitForScreen(app, "PasswordChangeActivity"));

        app.type("wp_new_password_edittext", "Gardenwalk").type("wp_confirm_password_edittext", "Gardenwalk").tap("Change password");
        assertTrue(screen(app), app.waitForText("Your new password must contain both letters and numbers.", 10_000));
        app.back();
        app.type("wp_new_password_edittext", "Garden42walk").type("wp_confirm_password_edittext", "Garden42walk").tap("Change password");

        assertTrue(screen(app), SignIn.waitForScreen(app, "TermsConditionsActivity"));
        assertTrue(app.waitForText("Accept", 20_000));
        app.tap("Accept");
        // over the menu, a fresh install's welcome tour
        assertTrue(screen(app), SignIn.waitForScreen(app, "WelcomeTourActivity"));
        app.tap("get_started");

        assertTrue(screen(app), app.waitForText("Viewing Ortiz, Riley's record", 30_000));
        assertNull(MyChartServer.passwordSignIn("riley", "Gardenwalk"));
        assertNotNull(MyChartServer.passwordSignIn("riley", "Garden42walk"));
        assertEquals(0, MyChartServer.call("POST", "/authenticate", null,
                new JSONObject().put("Username", "riley").put("Password", "Garden42walk")).getInt("ShowTerms"));
    }
}
