/*
 * Wraps BiometricManager status checks and two alert dialogs for one Context. Each check compares
 * canAuthenticate against a single error code, so each returns true for every other status. Both
 * dialogs are built the same way: a Holo light dialog theme wrapper, a custom title view inflated
 * from a layout, setCancelable(false) so back or an outside touch does not close them, and text
 * from string resources. The not-set-up dialog also offers a button that opens the system
 * fingerprint enrollment screen.
 */
package org.talnoro.android.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.biometric.BiometricManager;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public class BiometricUtil {

    /**
     * This is the only state. Every check and dialog reads resources, services and inflaters
     * through it, and the enrollment intent is started from it.
     */
    private Context mContext;

    public BiometricUtil(Context c) {
        mContext = c;
    }

    public boolean isHardwareSupported() {
        // Returns true even when no biometrics are enrolled or the hardware is unavailable; only
        // the no-hardware code yields false.
        return BiometricManager.from(mContext).canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    public boolean isFingerprintAvailable() {
        return BiometricManager.from(mContext).canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    public boolean isSdkVersionSupported() {
        return true;
    }

    public void showBiometricsNotSupportedAlert() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The root of the title layout must be a TextViewCF, or this cast throws
        // ClassCastException.
        TextViewCF tvTitle = (TextViewCF) inflater.inflate(R.layout.alert_custom_title, null);
        tvTitle.setText(mContext.getResources().getString(R.string.Preferences_biometrics_not_supported_title));

        new AlertDialog.Builder(ctw)
                .setCancelable(false)
                .setCustomTitle(tvTitle)
                .setMessage(mContext.getResources().getString(R.string.Preferences_biometrics_not_supported_message))
                .setNegativeButton(mContext.getResources().getString(R.string.Preferences_cancel),
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    public void showBiometricsNotSetupAlert() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        TextViewCF tvTitle = (TextViewCF) inflater.inflate(R.layout.alert_custom_title, null);
        tvTitle.setText(mContext.getResources().getString(R.string.Login_biometrics_absent_alert_title));

        String alertMessage = mContext.getResources().getString(R.string.Login_biometrics_absent_alert_message_ver_9_plus);
        final Intent goToBiometricSetting = new Intent("android.settings.FINGERPRINT_ENROLL");

        new AlertDialog.Builder(ctw)
                .setCancelable(false)
                .setCustomTitle(tvTitle)
                .setMessage(alertMessage)
                .setPositiveButton(mContext.getResources().getString(R.string.Login_biometric_login_proceed),
                        (dialog, which) -> {
                            // Launches the activity registered for this settings action, then
                            // closes the dialog.
                            mContext.startActivity(goToBiometricSetting);
                            dialog.dismiss();
                        })
                .setNegativeButton(mContext.getResources().getString(R.string.Login_biometric_login_cancel),
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
