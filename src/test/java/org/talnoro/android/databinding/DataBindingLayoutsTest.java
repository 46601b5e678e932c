package org.talnoro.android.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.menu.MainMenuActivity;

/**
 * The data-bound screens bind their layouts as the signed-in member reaches them: by the binding's
 * inflate, by DataBindingUtil.bind (BaseFragment) and by DataBindingUtil.setContentView.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    /** Signed in, past the welcome tour and the first-run dialogs, on the main menu. */
    private static AppDriver signedIn() throws Exception {
        AppDriver app = SignIn.as("alex");
        assertTrue(String.join("\n", app.screen()), app.waitForText("Get Started", 90_000));
        app.tap("Get Started");
        assertTrue(String.join("\n", app.screen()), app.waitForActivity(MainMenuActivity.class, 10_000));
        for (String choice : new String[] {"OK", "Accept all", "Continue"}) {
            if (app.waitForText(choice, 5_000)) {
                app.tap(choice);
            }
        }
        return app;
    }

    /** inflate: the reminders sheet (MyReminderPopup) finds its rows by the ids public.xml pins to its binding's numbers. */
    @Test
    public void remindersSheetInflatesWithItsRows() throws Exception {
        AppDriver app = signedIn();
        app.tap("health_reminders_container");
        assertTrue(String.join("\n", app.screen()), app.waitForText("My Reminders", 10_000));
        app.tap("constraintRemainders");
        assertTrue(String.join("\n", app.screen()), SignIn.waitForScreen(app, "ComponentActivity"));
    }

    /** bind: the ID card tab binds its fragment's layout; a large landscape screen gets that layout's own binding. */
    @Test
    @Config(qualifiers = "sw600dp-land")
    public void idCardTabBindsTheLargeLandscapeLayout() throws Exception {
        AppDriver app = signedIn();
        app.tap("ID Card");
        assertTrue(String.join("\n", app.screen()), app.waitForText("Back of card", 10_000));
        assertTrue(DataBindingUtil.findBinding(app.require("front_image")) instanceof ActivityDigitalIdBindingSw600dpLandImpl);
    }

    /** setContentView: an explanation-of-benefits screen sets its bound layout and takes its toolbar from it. */
    @Test
    public void benefitsScreenSetsItsBoundContent() throws Exception {
        AppDriver app = signedIn();
        app.tap("My Plan");
        app.tap("eob_container");
        assertTrue(String.join("\n", app.screen()), SignIn.waitForScreen(app, "ExpOfBenefitsActivity"));
        assertNotNull(app.find("Explanation of Benefits"));
        assertNotNull(app.find("find_statements"));
    }
}
