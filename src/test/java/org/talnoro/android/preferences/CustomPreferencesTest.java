package org.talnoro.android.preferences;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

/** The drawer's Settings: the member's account details, and two-step verification. */
@RunWith(RobolectricTestRunner.class)
public class CustomPreferencesTest {

    private static AppDriver settingsOf(String username) throws Exception {
        AppDriver app = SignIn.toMainMenu(username);
        openSettings(app);
        return app;
    }

    /** The drawer's Settings, from the main menu. */
    private static void openSettings(AppDriver app) {
        if (app.find("Open navigation menu") != null) app.tap("Open navigation menu");
        app.tap("menu_settings_container");
        SignIn.expect(app, SignIn.waitForScreen(app, "CustomPreferencesFragmentActivity"));
    }

    /** Back out of the settings to the main menu, and into them again. */
    private static void reopenSettings(AppDriver app) {
        while (app.current() instanceof CustomPreferencesFragmentActivity) app.back();
        openSettings(app);
    }

    @Test
    public void settingsShowTheAccountDetails() throws Exception {
        AppDriver app = settingsOf("alex");

        SignIn.expect(app, app.waitForText("alex.rivera@example.org", 20_000));
        assertNotNull(app.find("(206) 555-0111"));
        assertNotNull(app.find("2FA is not being used at this time"));
        // the link at the end of the account's text
        app.tap("Delete my account");
        SignIn.expect(app, app.waitForText("Before you deactivate your account:", 20_000));
    }

    @Test
    public void twoStepVerificationIsTurnedOnAndOffAndSaved() throws Exception {
        AppDriver app = settingsOf("alex");
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));

        app.tap("switch2FA");
        SignIn.expect(app, app.waitForText("2-step verification is on", 20_000));
        app.tap("OK");
        // the settings opened again read the status back from the member-identity service
        reopenSettings(app);
        SignIn.expect(app, app.waitForText("2FA is being used to sign into the account", 20_000));

        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));
        app.tap("switch2FA");
        app.tap("Yes");
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
        reopenSettings(app);
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
    }
}
