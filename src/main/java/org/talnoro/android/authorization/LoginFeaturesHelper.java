/*
 * Static helpers for the login screen. The click handlers record an analytics action through
 * MobileCore and then start a web view or edit activity from the given Context. Other helpers read
 * values out of text fields, and one checks for a fresh install from package timestamps.
 * initPasswordTextInput and getRealPassword share one literal: the first writes it into the
 * password field, and the second recognises it and returns a value from biometric storage instead
 * of the field text.
 */
package org.talnoro.android.authorization;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.webview.EditEmailActivity;
import org.talnoro.android.webview.EditPasswordActivity;
import org.talnoro.android.webview.EditPhoneNumberActivity;
import org.talnoro.android.webview.GenericWebView;
import org.talnoro.android.webview.UpdateSecurityQuesActivity;

import timber.log.Timber;

public class LoginFeaturesHelper {

    /**
     * The analytics map is keyed by the username, with the action name as the value, so each call
     * sends a single entry.
     */
    public static void onLookupMemberIdClicked(Context context, String username) {
        Map<String, String> data = new HashMap<>();
        data.put(username, "LookupMemberId");
        MobileCore.trackAction("LookupMemberId", data);
        context.startActivity(GenericWebView.createMemberIdIntent(context));
    }

    /**
     * Reads the field text and strips leading zeros before it is used as the member id.
     */
    public static String getMemberId(TextView mMobileLoginIdET) {
        return UserAccountUtil.removeLeadingZeros(mMobileLoginIdET.getText().toString());
    }

    public static void onForgotPasswordClicked(Context context, String username) {
        Map<String, String> data = new HashMap<>();
        data.put(username, "ForgotPassword");
        MobileCore.trackAction("ForgotPassword", data);
        context.startActivity(GenericWebView.createForgotPasswordIntent(context));
    }

    public static void onEditPasswordClicked(Context context, String username) {
        context.startActivity(EditPasswordActivity.Companion.createIntent(context, username));
    }

    public static void onEditEmailClicked(Context context, String username) {
        context.startActivity(EditEmailActivity.Companion.createIntent(context, username));
    }

    public static void onEditPhoneNumberClicked(Context context, String username) {
        context.startActivity(EditPhoneNumberActivity.Companion.createIntent(context, username));
    }

    public static void onUpdateSecurityQuesClicked(Context context, String username) {
        context.startActivity(UpdateSecurityQuesActivity.Companion.createIntent(context, username));
    }

    /**
     * When the field still holds the literal that initPasswordTextInput wrote, the stored
     * biometric value is returned; any other text is returned as typed.
     */
    public static String getRealPassword(TextView password, Context context) {
        String str = UIutil.getStringFromView(password);
        return str.equals("00000000") ?
                UserAccountUtil.getMemberIdFromStorageBiometric(context) : str;
    }

    /**
     * The listener is attached after the initial setText, so prefilling does not fire it; the
     * first later edit clears the field.
     */
    public static void initPasswordTextInput(EditText password) {
        password.setText("00000000");
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detaching before clearing keeps the setText below from firing this listener
                // again, so the clear happens only once.
                password.removeTextChangedListener(this);
                password.setText("");
            }
        });
    }
    //check if application is first install
    public static boolean isAppFreshInstall(Context context){
        boolean result;
        try {
            // firstInstallTime equals lastUpdateTime only while the installed package has not been
            // updated; a failure reading the package info is treated as a fresh install.
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            long lastInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            result= (firstInstallTime == lastInstallTime);
        } catch (Exception e) {
            Timber.tag("FreshInstall").e(e);
            result= true;
        }
        return result;
    }
}
