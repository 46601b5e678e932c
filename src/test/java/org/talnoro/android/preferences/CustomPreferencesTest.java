/*
 * Tests the drawer's settings screen for signed-in members: account details, the biometric sign-on
 * switch, and turning two-step verification on and off. It also covers the help dialer with and
 * without the call permission, and ZIP code checks on save. Most tests reach the screen through
 * settingsOf or openSettings, drive it with AppDriver, and fail through SignIn.expect with the
 * screen dump. reopenSettings backs out to the main menu and enters again, so a value read after
 * it comes from a freshly built screen. The last test skips sign-in and builds a bare
 * PreferenceActivity to check the encrypted password preference against its stored
 * SharedPreferences value.
 */
package org.talnoro.android.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.talnoro.android.R;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.DeviceKeystores;
import org.talnoro.android.locations.LocationPreferenceHelper;
import org.talnoro.android.security.EncryptedEditTextPreference;
import org.talnoro.android.security.StringCrypto;

/** The drawer's Settings: the member's account details, ZIP codes and two-step verification. */
@RunWith(RobolectricTestRunner.class)
public class CustomPreferencesTest {

    private static AppDriver settingsOf(String username) throws Exception {
        // The caller gets a driver already on the settings screen, with the main menu beneath it.
        AppDriver app = SignIn.toMainMenu(username);
        openSettings(app);
        return app;
    }

    /** The drawer's Settings, from the main menu. */
    private static void openSettings(AppDriver app) {
        // The toggle is tapped only when it is on screen, so the method works whether or not the
        // drawer must be opened first.
        if (app.find("Open navigation menu") != null) app.tap("Open navigation menu");
        app.tap("menu_settings_container");
        // Fails with the screen dump if the settings activity does not come up.
        SignIn.expect(app, SignIn.waitForScreen(app, "CustomPreferencesFragmentActivity"));
    }

    /** Back out of the settings to the main menu, and into them again. */
    private static void reopenSettings(AppDriver app) {
        while (app.current() instanceof CustomPreferencesFragmentActivity) app.back();
        // The loop before this line pops every stacked settings activity, including a sub-page
        // such as the two-step page. openSettings then builds a new screen that loads its values
        // again.
        openSettings(app);
    }

    @Test
    public void settingsShowTheAccountDetails() throws Exception {
        AppDriver app = settingsOf("alex");

        // The email shows once the account details arrive, so it is awaited for up to 20 seconds.
        // The rows after it are looked up at once.
        SignIn.expect(app, app.waitForText("alex.rivera@example.org", 20_000));
        assertNotNull(app.find("(206) 555-0111"));
        // Two-step verification starts off for this member, the same state the two-step test below
        // begins from.
        assertNotNull(app.find("2FA is not being used at this time"));
        // the content's description, then its link's title once
        assertEquals("Choose how we reach you about appointments and results.\n\nNotification preferences",
                ((TextView) app.require("notification_preferences_description")).getText().toString());
        // the link at the end of the account's text
        app.tap("Delete my account");
        SignIn.expect(app, app.waitForText("Before you deactivate your account:", 20_000));
    }

    @Test
    public void accountWithoutPhoneShowsItsTwoStepStatus() throws Exception {
        AppDriver app = SignIn.toMainMenu("sam");
        // This member's main menu puts up a prompt first, and it is put off before the drawer is
        // used.
        app.tap("Not now");
        openSettings(app);
        SignIn.expect(app, app.waitForText("sam.chen@example.org", 20_000));
        assertNotNull(app.find("2FA is not being used at this time"));
    }

    @Test
    public void backOnTheFingerprintPromptKeepsTheSettingsWithSignOnOff() throws Exception {
        AppDriver app = settingsOf("alex");
        app.tap("bio_sign_on_switch");
        app.tap("preferences_save");
        // Turning the switch on and saving raises the fingerprint prompt, which shows in the
        // screen dump as this line.
        SignIn.expect(app, app.screen().contains("-- biometric prompt (fingerprint / fingerprint fail)"));
        // Backing out of the prompt cancels it. The screen must stay on the settings and the
        // switch must read off, so sign-on is only kept after a completed prompt.
        app.back();
        SignIn.expect(app, app.current() instanceof CustomPreferencesFragmentActivity
                && !app.screen().contains("-- biometric prompt (fingerprint / fingerprint fail)"));
        assertFalse(((Checkable) app.require("bio_sign_on_switch")).isChecked());
    }

    @Test
    public void twoStepVerificationIsTurnedOnAndOffAndSaved() throws Exception {
        AppDriver app = settingsOf("alex");
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
        // The two-step row opens its own page, whose switch appears after the page loads, so it is
        // polled for up to 10 seconds.
        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));

        app.tap("switch2FA");
        SignIn.expect(app, app.waitForText("2-step verification is on", 20_000));
        // Turning it on shows a confirmation that must be closed with OK before backing out.
        app.tap("OK");
        // the settings opened again read the status back from the member-identity service
        reopenSettings(app);
        SignIn.expect(app, app.waitForText("2FA is being used to sign into the account", 20_000));

        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));
        app.tap("switch2FA");
        // Turning it off asks for confirmation first, answered with Yes here.
        app.tap("Yes");
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
        reopenSettings(app);
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));

        // its help: member services' number dialled, and the help page
        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));
        // CALL_PHONE is granted before the tap so no permission prompt comes up. The next test
        // covers the denied case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app.tap("help_2fa_phone");
        // The last intent the app sent outside itself must be the dial. ACTION_DIAL with a tel:
        // URI opens the dialer with the number filled in but places no call.
        Intent dial = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1-800-555-0100", dial.getDataString());
        app.tap("Help with 2-step verification");
        SignIn.expect(app, app.waitForText("What is 2-step verification?", 10_000));
    }

    @Test
    public void theHelpNumberIsDialledWhenTheCallPermissionIsDenied() throws Exception {
        AppDriver app = settingsOf("alex");
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));
        app.tap("help_2fa_phone");
        // Denies the runtime permission prompt that the help tap raised.
        app.answerPermissions(false);
        // the dialer needs no permission: it opens all the same
        SignIn.expect(app, app.outsideIntents().stream().anyMatch(i -> Intent.ACTION_DIAL.equals(i.getAction())
                && "tel:1-800-555-0100".equals(i.getDataString())));
    }

    @Test
    public void zipCodesAreCheckedAfterTheTwoStepVerificationPage() throws Exception {
        AppDriver app = settingsOf("alex");
        SignIn.expect(app, app.waitForText("2FA is not being used at this time", 20_000));
        app.tap("constraint_2fa");
        SignIn.expect(app, app.waitUntil(() -> app.find("switch2FA") != null, 10_000));
        // Backing out of the two-step page returns to the settings, so the ZIP check is exercised
        // after that page has been visited.
        app.back();

        // A four-digit ZIP is refused on save with a dialog, and the settings stay open.
        app.type("work_zip_code", "9810").tap("preferences_save");
        SignIn.expect(app, app.find("Enter a valid Work ZIP code") != null);
        app.tap("OK");
        // Five digits pass, and saving closes the settings back to the main menu.
        app.type("work_zip_code", "98104").tap("preferences_save");
        SignIn.expect(app, SignIn.waitForScreen(app, "MainMenuActivity"));
        // The stored work ZIP is read back through the helper, so the saved value is checked and
        // not only the screen.
        assertEquals("98104", LocationPreferenceHelper.getInstance(app.current()).getWorkZip());
    }

    @Test
    public void theOlderSettingsShowTheSavedPasswordAndStoreOnlyItsCiphertext() throws Exception {
        // The keystores are installed before the activity is built and before anything is
        // encrypted.
        DeviceKeystores.install();
        PreferenceActivity activity = Robolectric.buildActivity(OlderSettings.class).setup().get();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
        String encrypted = StringCrypto.encrypt("Pa55word!");
        // The ciphertext is stored before the preferences are inflated, so the password preference
        // finds a saved value. commit writes synchronously, so it is there at once.
        stored.edit().putString("member_password", encrypted).commit();
        activity.addPreferencesFromResource(R.xml.preferences);
        EncryptedEditTextPreference password = (EncryptedEditTextPreference) activity.findPreference("member_password");
        List<String> written = new ArrayList<>();
        // Every write to these preferences from here on is recorded. An empty list afterwards
        // shows that opening the dialog wrote nothing back.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> written.add(prefs.getString(key, null));
        stored.registerOnSharedPreferenceChangeListener(listener);

        // DialogPreference.onClick is protected, so it is called by reflection to open the dialog
        // as a tap would.
        ReflectionHelpers.callInstanceMethod(DialogPreference.class, password, "onClick");
        // The dialog's field shows the plaintext, while the stored value checked below stays the
        // same ciphertext.
        assertEquals("Pa55word!", password.getEditText().getText().toString());
        assertEquals(Collections.emptyList(), written);
        assertEquals(encrypted, stored.getString("member_password", null));
    }

    /** A settings screen as the older app's, for its preferences. */
    public static class OlderSettings extends PreferenceActivity {
    }
}
