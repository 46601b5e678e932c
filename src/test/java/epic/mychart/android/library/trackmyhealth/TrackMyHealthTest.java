package epic.mychart.android.library.trackmyhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

/** Track My Health (the health reminders' item) opens the patient's flowsheets; a flowsheet opens its readings, the Google Fit item its screen. */
@RunWith(RobolectricTestRunner.class)
public class TrackMyHealthTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    private static String loadedPage(AppDriver driver) throws Exception {
        WebView web = (WebView) driver.require("wp_mychart_webview");
        assertTrue(driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        return MyChartServer.get(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void flowsheetsOfThePatientAreListedAndOpen() throws Exception {
        AppDriver driver = SignIn.toMainMenu("alex");
        driver.tap("health_reminders_container");
        assertTrue(String.join("\n", driver.screen()), driver.waitUntil(() -> driver.find("tvTrackMyHealth") != null, 10_000));
        driver.tap("tvTrackMyHealth");
        assertTrue(SignIn.waitForScreen(driver, "TrackMyHealthActivity"));
        assertTrue(String.join("\n", driver.screen()), driver.waitForText("Knee Surgery Recovery", 10_000));
        assertNotNull(driver.find("Blood Pressure"));
        assertNotNull(driver.find("Active"));
        assertNotNull(driver.find("Completed"));
        assertTrue(String.join("\n", driver.screen()), driver.waitForText("Connect to Google Fit", 5_000));

        driver.tap("Weight");
        assertTrue(driver.waitUntil(() -> driver.current() != null && driver.find("wp_mychart_webview") != null, 5000));
        String page = loadedPage(driver);
        assertTrue(page, page.contains("<h1>Weight</h1>") && page.contains("81.1"));

        driver.tap("Connect to Google Fit");
        assertTrue(String.join("\n", driver.screen()), driver.waitForText("Sign in with Google", 10_000));
        assertNotNull(driver.find("Rivera, Alex"));
    }

    @Test
    @Config(application = Application.class)
    public void aSingleFlowsheetOpensStraightAway() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100002");
        AppDriver driver = AppDriver.startWith(WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.TrackMyHealth(), RuntimeEnvironment.getApplication()));
        assertTrue(driver.waitUntil(() -> driver.find("wp_mychart_webview") != null, 10_000));
        for (Activity a : driver.activities()) {
            if (a instanceof TrackMyHealthActivity) assertTrue("the list stays behind the flowsheet", a.isFinishing());
        }
        String page = loadedPage(driver);
        assertTrue(page, page.contains("<h1>Blood Glucose</h1>") && page.contains("104"));
    }
}
