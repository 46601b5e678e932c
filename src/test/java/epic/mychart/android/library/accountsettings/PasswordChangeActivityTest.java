package epic.mychart.android.library.accountsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

/** The password change screen of the ChangePassword identifier saves the new password on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordChangeActivityTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100003");
        Intent intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.ChangePassword(), RuntimeEnvironment.getApplication());
        driver = AppDriver.startWith(intent);
    }

    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newPasswordIsSaved() throws Exception {
        driver.type("wp_old_password_edittext", "Passw0rd!")
                .type("wp_new_password_edittext", "Garden42walk")
                .type("wp_confirm_password_edittext", "Garden42walk")
                .tap("Change password");

        assertTrue(driver.waitUntil(() -> driver.current() == null, 5000));
        assertNotNull(MyChartServer.passwordSignIn("sam", "Garden42walk"));
        assertNull(MyChartServer.passwordSignIn("sam", "Passw0rd!"));
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        driver.type("wp_old_password_edittext", "nope1234")
                .type("wp_new_password_edittext", "Garden43walk")
                .type("wp_confirm_password_edittext", "Garden43walk")
                .tap("Change password");

        assertTrue(driver.waitForText("Your current password is incorrect.", 5000));
        assertEquals(PasswordChangeActivity.class, driver.current().getClass());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
