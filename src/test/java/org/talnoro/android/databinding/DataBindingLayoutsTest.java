package org.talnoro.android.databinding;

import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.menu.MainMenuActivity;
import org.talnoro.android.webview.FindDoctorWebViewActivity;

/**
 * The data-bound screens bind their layouts as the signed-in member reaches them: by the binding's
 * inflate, by DataBindingUtil.bind (BaseFragment) and by DataBindingUtil.setContentView.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    /** Signed in, past the welcome tour and the first-run dialogs, on the main menu. */
    private static AppDriver signedIn() throws Exception {
        AppDriver app = SignIn.as("alex");
        assertTrue(SignIn.screen(app), app.waitForText("Get Started", 90_000));
        app.tap("Get Started");
        assertTrue(SignIn.screen(app), app.waitForActivity(MainMenuActivity.class, 30_000));
        SignIn.answerFirstStart(app);
        return app;
    }

    /** inflate: the reminders sheet (MyReminderPopup) finds its rows by the ids public.xml pins to its binding's numbers. */
    @Test
    public void remindersSheetInflatesWithItsRows() throws Exception {
        AppDriver app = signedIn();
        app.tap("health_reminders_container");
        assertTrue(SignIn.screen(app), app.waitForText("My Reminders", 30_000));
        app.tap("constraintRemainders");
        assertTrue(SignIn.screen(app), SignIn.waitForScreen(app, "ComponentActivity"));
    }

    /** bind: the ID card tab binds its fragment's layout; a large landscape screen gets that layout's own binding. */
    @Test
    @Config(qualifiers = "sw600dp-land")
    public void idCardTabBindsTheLargeLandscapeLayout() throws Exception {
        AppDriver app = signedIn();
        app.tap("ID Card");
        assertTrue(SignIn.screen(app), app.waitForText("Back of card", 30_000));
        assertTrue(DataBindingUtil.findBinding(app.require("front_image")) instanceof ActivityDigitalIdBindingSw600dpLandImpl);
    }

    /** setContentView: the find-a-doctor page (BaseWebView) sets its bound layout and shows its web view. */
    @Test
    public void webPageSetsItsBoundContent() throws Exception {
        AppDriver app = signedIn();
        app.tap("find_doctor");
        assertTrue(SignIn.screen(app), app.waitForActivity(FindDoctorWebViewActivity.class, 30_000));
        assertTrue(SignIn.screen(app), DataBindingUtil.findBinding(app.require("webview")) instanceof ActivityWithWebViewBinding);
    }
}
