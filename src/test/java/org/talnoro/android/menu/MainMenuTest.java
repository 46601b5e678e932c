package org.talnoro.android.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talnoro.android.SignIn.screen;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talnoro.android.R;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;

/** The main menu from the app's start: the welcome tour, the bottom tabs and the drawer's items. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** The drawer's item (the running menu may show its drawer open still). */
    static void drawer(AppDriver app, String item) {
        if (app.find("Open navigation menu") != null) app.tap("Open navigation menu");
        app.tap(item);
    }

    /** How many dialogs with that title are on screen. */
    private static long dialogs(AppDriver app, String title) {
        return app.screen().stream().filter(l -> l.contains("DialogTitle \"" + title + "\"")).count();
    }

    /** The URL the top screen's web view was asked to load. */
    static String loadedUrl(AppDriver app) {
        WebView web = app.current().findViewById(R.id.webview);
        assertNotNull(screen(app), web);
        return shadowOf(web).getLastLoadedUrl();
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.require(id)).getText().toString();
    }

    /** The page at the address as the server answers it; fails unless the server has that page. */
    public static String page(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void welcomeTourPagesAndBackToTheMenu() throws Exception {
        AppDriver app = SignIn.as("alex");
        assertTrue(screen(app), SignIn.waitForScreen(app, "WelcomeTourActivity"));
        ViewPager pager = app.current().findViewById(R.id.pager);
        assertNull(app.find("back_button"));
        app.tap("next_button");
        assertEquals(1, pager.getCurrentItem());
        app.tap("back_button");
        assertEquals(0, pager.getCurrentItem());
        app.back();
        assertTrue(screen(app), SignIn.waitForScreen(app, "MainMenuActivity"));
        // the menu's first-start dialogs show once each: the location disclosure, and the privacy choices once
        // their set-up is downloaded, unless the member's profile (their MRN's) holds choices saved by another
        // test on this server
        boolean noChoices = page(LocalServer.url("/onetrust/consent/YOUR_ONETRUST_APP_ID?identifier=M500001"))
                .contains("\"consent\": null");
        app.waitUntil(() -> dialogs(app, "Your privacy choices") > 0, noChoices ? 20_000 : 3_000);
        assertEquals(screen(app), noChoices ? 1 : 0, dialogs(app, "Your privacy choices"));
        assertEquals(screen(app), 1, dialogs(app, "Use of your location"));
        // they take the touches until answered, and then the location's request does
        assertThrows(AssertionError.class, () -> app.tap("Open navigation menu"));
        if (noChoices) app.tap("Accept all");
        app.tap("Continue");
        assertThrows(AssertionError.class, () -> app.tap("Open navigation menu"));
        app.answerPermissions(true);
        // the drawer's item shows the tour again, and its button leads to the menu
        drawer(app, "welcome_tour");
        assertTrue(screen(app), SignIn.waitForScreen(app, "WelcomeTourActivity"));
        app.tap("get_started");
        assertTrue(screen(app), SignIn.waitForScreen(app, "MainMenuActivity"));
        // the running menu took the tour's intent: one menu, the answered dialogs not shown again
        assertEquals(screen(app), 1, app.activities().stream().filter(a -> a instanceof MainMenuActivity).count());
        assertEquals(screen(app), 0, dialogs(app, "Your privacy choices") + dialogs(app, "Use of your location"));
    }

    @Test
    public void welcomeTourPagesLeftAndComeBackToShowOnce() throws Exception {
        AppDriver app = SignIn.as("alex");
        assertTrue(screen(app), SignIn.waitForScreen(app, "WelcomeTourActivity"));
        ViewPager pager = app.current().findViewById(R.id.pager);
        for (int i = 0; i < 3; i++) app.tap("next_button");
        for (int i = 0; i < 3; i++) app.tap("back_button");
        // the first page and its neighbour, each once
        assertEquals(screen(app), 2, pager.getChildCount());
    }

    @Test
    public void bottomTabsShowTheirScreensWithTheServersData() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        // the member's next appointment from the member-identity service
        assertTrue(screen(app), app.waitForText("Dana Brooks, MD", 10_000));
        app.tap("pharmacy_container");
        assertEquals("Pharmacy", text(app, "ghtitle"));
        assertNotNull(app.find("Refill prescriptions"));
        app.tap("myhealth_container");
        assertEquals("My Health", text(app, "ghtitle"));
        // counts of the member's MyChart alerts
        assertTrue(screen(app), app.waitUntil(() -> app.find("immunization_badge") != null
                && "3".equals(text(app, "immunization_badge")), 10_000));
        app.tap("my_plan_container");
        assertTrue(screen(app), app.waitUntil(() -> app.find("bill_pay_badge") != null
                && "1".equals(text(app, "bill_pay_badge")), 10_000));
        app.tap("home_container");
        assertNotNull(app.find("Contact Member Services"));
        assertEquals("Viewing Rivera, Alex's record", text(app, "proxy_label"));
    }

    @Test
    public void tabLeftBeforeItsAlertCountsComeLeavesTheNextTabRunning() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("myhealth_container");
        FragmentManager fragments = ((FragmentActivity) app.current()).getSupportFragmentManager();
        // My Health asks for the counts again, as at each resume, and the member goes on to My Plan before they come
        ((BaseMenuFragment<?>) fragments.findFragmentById(R.id.container)).invalidateAlerts();
        app.require("my_plan_container").performClick();
        fragments.executePendingTransactions();
        app.settle();
        assertTrue(screen(app), app.waitUntil(() -> app.find("bill_pay_badge") != null
                && "1".equals(text(app, "bill_pay_badge")), 10_000));
    }

    @Test
    public void homeBannerLinkOpensItsPage() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        // a tap on the banner's link: the web view asks the home's client whether it loads the link itself
        assertTrue(screen(app), app.waitForText("Find a clinic", 20_000));
        app.tap("Find a clinic");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/flu"), loadedUrl(app));
        assertTrue(page(loadedUrl(app)).contains("<h1>Flu Shots</h1>"));
    }

    @Test
    public void homeShowsTheNearestLocation() throws Exception {
        // the device, a few blocks from the Bellevue facility, lets the app use its location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.6150);
        here.setLongitude(-122.1900);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppDriver app = SignIn.toMainMenu("alex");
        assertTrue(screen(app), app.waitUntil(() -> app.find("locationTitle") != null
                && !text(app, "locationTitle").isEmpty(), 20_000));
        assertEquals("Bellevue Medical Center", text(app, "locationTitle"));
        assertEquals("11511 NE 10th St", text(app, "locationAddress"));
    }

    @Test
    public void drawerSwitchesThePatient() throws Exception {
        AppDriver app = SignIn.as("maria");
        assertTrue(screen(app), app.waitForText("Whose record do you want to see?", 30_000));
        app.tap("Chen, Maria");
        assertTrue(screen(app), SignIn.waitForScreen(app, "WelcomeTourActivity"));
        app.tap("get_started");
        assertTrue(screen(app), app.waitForText("Viewing Chen, Maria's record", 20_000));
        SignIn.answerFirstStart(app);
        drawer(app, "patient_switcher");
        app.tap("Chen, Sam");
        assertTrue(screen(app), app.waitForText("Teen records", 20_000));
        app.tap("Teen privacy");
        String privacy = GuidedCareTest.lastOutside(app).getDataString();
        assertEquals(LocalServer.url("/web/teen-privacy"), privacy);
        assertTrue(page(privacy).contains("<h1>Teen Privacy</h1>"));
        app.tap("OK");
        assertTrue(screen(app), app.waitForText("Viewing Chen, Sam's record", 20_000));
        // Sam's next appointment, asked for by the relationship id of maria's proxy access
        assertTrue(screen(app), app.waitForText("Well Child Visit", 20_000));
    }

    @Test
    public void idleMenuTimesTheSessionOut() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        // MyChart's device timeout is 15 minutes
        app.advance(16 * 60 * 1000L);
        assertTrue(screen(app), SignIn.waitForScreen(app, "SignOutScreenActivity"));
        assertNotNull(screen(app), app.find("This session has timed out."));
    }

    @Test
    public void licensesListAndDetail() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        drawer(app, "list_licenses_container");
        assertTrue(screen(app), SignIn.waitForScreen(app, "LicensesActivity"));
        app.tap("mit_container");
        assertTrue(screen(app), app.waitForText("MIT License", 10_000));
        assertTrue(text(app, "license_body_text").contains("MIT"));
    }

    @Test
    public void privacyPreferenceCentreSavesTheChoices() throws Exception {
        // the banner of a first start took every choice
        AppDriver app = SignIn.toMainMenu("alex");
        drawer(app, "list_privacy_pref_center");
        assertTrue(screen(app), app.waitForText("Privacy Preference Center", 10_000));
        assertTrue(screen(app), screen(app).contains("\"Performance\" [x]"));
        app.tap("Performance");
        app.tap("Confirm my choices");
        drawer(app, "list_privacy_pref_center");
        assertTrue(screen(app), app.waitForText("Privacy Preference Center", 10_000));
        assertTrue(screen(app), screen(app).contains("\"Performance\" [ ]"));
    }

    @Test
    public void drawerPagesLoadTheirUrls() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        drawer(app, "list_terms_of_use");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/terms"), loadedUrl(app));
        app.back();
        drawer(app, "menu_area_of_care");
        app.tap("bt_area_of_care");
        assertTrue(screen(app), SignIn.waitForScreen(app, "AreaOfCareContentActivity"));
        assertEquals(LocalServer.url("/web/area-of-care"), loadedUrl(app));
    }
}
