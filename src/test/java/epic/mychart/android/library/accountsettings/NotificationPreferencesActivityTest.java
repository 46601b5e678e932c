package epic.mychart.android.library.accountsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

/** The notification settings of the CommunicationPreferences identifier save the contact details on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPreferencesActivityTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    private static AppDriver open() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100002");
        Intent intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.CommunicationPreferences(), RuntimeEnvironment.getApplication());
        return AppDriver.startWith(intent);
    }

    @Test
    public void changedContactIsSavedAndOffersVerification() throws Exception {
        AppDriver driver = open();
        assertTrue(driver.waitForText("maria.chen@example.org", 2000));

        driver.type("wp_email_edittext", "maria.c@example.org").tap("wp_notification_savebutton");

        assertTrue(driver.waitForText("Verify your new email address so you receive notifications.", 5000));
        String ticket = MyChartServer.passwordSignIn("maria", "Passw0rd!");
        JSONObject contact = MyChartServer.call("GET", "/contact", ticket, null);
        assertEquals("maria.c@example.org", contact.getString("Email"));
        assertEquals("2065550142", contact.getString("Phone"));
    }

    @Test
    public void shortPhoneNumberIsRefused() throws Exception {
        AppDriver driver = open();
        driver.type("wp_phone_edittext", "55501").tap("wp_notification_savebutton");

        assertTrue(driver.waitForText("Enter a valid 10-digit mobile number.", 5000));
        String ticket = MyChartServer.passwordSignIn("maria", "Passw0rd!");
        assertEquals("2065550142", MyChartServer.call("GET", "/contact", ticket, null).getString("Phone"));
    }
}
