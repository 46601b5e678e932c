package epic.mychart.android.library.accountsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;

/**
 * A member whose MyChart password expired and who has terms to accept (portal_accounts.json) goes
 * through both after sign-in: a password the server's rules refuse is reported, an accepted one is
 * saved, the acceptance of the terms is saved, and the sign-in goes on to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeActivityTest {
    @Test
    public void expiredPasswordAndTermsAreSavedOnTheServer() throws Exception {
        AppDriver app = SignIn.as("riley");
        assertTrue(String.join("\n", app.screen()), SignIn.waitForScreen(app, "PasswordChangeActivity"));

        app.type("wp_new_password_edittext", "Gardenwalk").type("wp_confirm_password_edittext", "Gardenwalk").tap("Change password");
        assertTrue(String.join("\n", app.screen()), app.waitForText("Your new password must contain both letters and numbers.", 10_000));
        app.back();
        app.type("wp_new_password_edittext", "Garden42walk").type("wp_confirm_password_edittext", "Garden42walk").tap("Change password");

        assertTrue(String.join("\n", app.screen()), SignIn.waitForScreen(app, "TermsConditionsActivity"));
        assertTrue(app.waitForText("Accept", 20_000));
        app.tap("Accept");

        assertTrue(String.join("\n", app.screen()), app.waitForText("Viewing Ortiz, Riley's record", 30_000));
        assertNull(MyChartServer.passwordSignIn("riley", "Gardenwalk"));
        assertNotNull(MyChartServer.passwordSignIn("riley", "Garden42walk"));
        assertEquals(0, MyChartServer.call("POST", "/authenticate", null,
                new JSONObject().put("Username", "riley").put("Password", "Garden42walk")).getInt("ShowTerms"));
    }
}
