package epic.mychart.android.library.accountsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

/**
 * After sign-in, the notification settings (CommunicationPreferences identifier) save the contact
 * details on the server; a short phone number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesActivityTest {
    @Test
    public void changedContactIsSavedAndOffersVerification() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.current().startActivity(WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.CommunicationPreferences(), app.current()));
        assertTrue(String.join("\n", app.screen()), app.waitForText("alex.rivera@example.org", 10_000));

        app.type("wp_phone_edittext", "55501").tap("wp_notification_savebutton");
        assertTrue(app.waitForText("Enter a valid 10-digit mobile number.", 5000));
        app.back();

        app.type("wp_phone_edittext", "2065550101").type("wp_email_edittext", "alex.r@example.org").tap("wp_notification_savebutton");
        assertTrue(String.join("\n", app.screen()), app.waitForText("Verify your new email address so you receive notifications.", 10_000));
        String ticket = MyChartServer.passwordSignIn("alex", "Passw0rd!");
        JSONObject contact = MyChartServer.call("GET", "/contact", ticket, null);
        assertEquals("alex.r@example.org", contact.getString("Email"));
        assertEquals("2065550101", contact.getString("Phone"));
    }
}
