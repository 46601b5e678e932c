package org.talnoro.android.preferences;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

/** The drawer's Settings: the member's account details, and two-step verification. */
@RunWith(RobolectricTestRunner.class)
public class CustomPreferencesTest {

    private static AppDriver settingsOf(String username) throws Exception {
        AppDriver app = SignIn.as(username);
        assertTrue(SignIn.waitForScreen(app, "MainMenuActivity"));
        app.tap("Open navigation menu");
        app.tap("menu_settings_container");
        assertTrue(String.join("\n", app.screen()), SignIn.waitForScreen(app, "CustomPreferencesFragmentActivity"));
        return app;
    }

    @Test
    public void settingsShowTheAccountDetails() throws Exception {
        AppDriver app = settingsOf("alex");

        assertTrue(String.join("\n", app.screen()), app.waitForText("alex.rivera@example.org", 20_000));
        assertNotNull(app.find("(206) 555-0111"));
        assertNotNull(app.find("2FA is not being used at this time"));
    }

    @Test
    public void twoStepVerificationIsTurnedOnAndOffAndSaved() throws Exception {
        AppDriver app = settingsOf("alex");
        assertTrue(app.waitForText("2FA is not being used at this time", 20_000));
        app.tap("constraint_2fa");
        assertTrue(String.join("\n", app.screen()), app.waitUntil(() -> app.find("switch2FA") != null, 10_000));

        app.tap("switch2FA");
        assertTrue(String.join("\n", app.screen()), app.waitForText("2-step verification is on", 20_000));
        app.tap("OK");
        app.back();
        // the settings read the status back from the member-identity service
        assertTrue(String.join("\n", app.screen()), app.waitForText("2FA is being used to sign into the account", 20_000));

        app.tap("constraint_2fa");
        assertTrue(app.waitUntil(() -> app.find("switch2FA") != null, 10_000));
        app.tap("switch2FA");
        app.tap("Yes");
        app.back();
        assertTrue(String.join("\n", app.screen()), app.waitForText("2FA is not being used at this time", 20_000));
    }
}
