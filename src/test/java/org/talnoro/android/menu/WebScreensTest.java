/*
 * Drives the signed-in app in Robolectric to each web-backed screen and checks which page it
 * loaded from the local server. Each test signs a member in through SignIn and walks the drawer or
 * main-menu containers with AppDriver taps. It then waits for the named activity and compares
 * loadedUrl with LocalServer.url for the expected path. One test also reads a page's text, and one
 * checks a served heading through page. Every assertion message is the current screen dump, so a
 * failure shows where the walk stopped.
 */
package org.talnoro.android.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talnoro.android.menu.MainMenuTest.drawer;
import static org.talnoro.android.menu.MainMenuTest.loadedUrl;
import static org.talnoro.android.menu.MainMenuTest.page;
import static org.talnoro.android.SignIn.screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;

/** The web screens, each loading its page from the environment. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void teenMenuOpensTheTeenFaq() throws Exception {
        AppDriver app = SignIn.as("sam");
        // Signing in as this member leads to the teen main menu. That activity must be up before
        // its first-start questions can be answered.
        assertTrue(screen(app), SignIn.waitForScreen(app, "MainMenuTeenActivity"));
        // the menu's first-start questions answered, and its welcome to the teen's own account put off
        SignIn.answerFirstStart(app);
        app.tap("Not now");
        // The FAQ is opened from the drawer by its item id rather than from a container on the
        // menu.
        drawer(app, "teen_faq");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/teen-faq"), loadedUrl(app));
    }

    @Test
    public void webScreensLoadTheEnvironmentsUrls() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("find_doctor");
        assertTrue(screen(app), SignIn.waitForScreen(app, "FindDoctorWebViewActivity"));
        assertEquals(LocalServer.url("/web/find-doctor"), loadedUrl(app));
        // The URL check alone passes as soon as the request is made. Waiting up to ten seconds for
        // a listing's text also shows that the served content was rendered.
        assertTrue(screen(app), app.waitForText("Dr. Ana Ruiz · Family Medicine · Capitol Hill Medical Center", 10_000));
        // Back returns to the main menu, so each later container tap starts from there.
        app.back();
        app.tap("my_plan_container");
        app.tap("estimates_container");
        assertTrue(screen(app), SignIn.waitForScreen(app, "EstimatesActivity"));
        // Only a prefix is compared, so anything after the path, such as a query string, still
        // passes.
        assertTrue(loadedUrl(app), loadedUrl(app).startsWith(LocalServer.url("/web/estimates")));
        app.back();
        app.tap("pharmacy_container");
        app.tap("prescription_preferences_container");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/rx-preferences"), loadedUrl(app));
        app.back();
        app.tap("transfer_prescription_container");
        assertTrue(screen(app), SignIn.waitForScreen(app, "NewTransferPrescriptionActivity"));
        // Any page under the web root passes here, not one fixed path.
        assertTrue(loadedUrl(app), loadedUrl(app).startsWith(LocalServer.url("/web/")));
    }

    @Test
    public void settingsEditEmailAndNotificationPreferencesLoadTheirPages() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        drawer(app, "menu_settings_container");
        assertTrue(screen(app), SignIn.waitForScreen(app, "CustomPreferencesFragmentActivity"));
        // The settings rows fill in after the activity starts. The row is polled for up to 20
        // seconds, because a tap before that could find nothing.
        assertTrue(screen(app), app.waitUntil(() -> app.find("edit_email") != null, 20_000));
        app.tap("edit_email");
        assertTrue(screen(app), SignIn.waitForScreen(app, "EditEmailActivity"));
        assertEquals(LocalServer.url("/web/email"), loadedUrl(app));
        app.back();
        app.tap("Notification preferences");
        assertTrue(screen(app), SignIn.waitForScreen(app, "NotificationPreferenceActivity"));
        assertEquals(LocalServer.url("/web/notification-preferences"), loadedUrl(app));
        // The page behind the loaded URL must hold this heading, which checks the served content
        // as well as the address.
        assertTrue(page(loadedUrl(app)).contains("<h1>Notification Preferences</h1>"));
    }
}
