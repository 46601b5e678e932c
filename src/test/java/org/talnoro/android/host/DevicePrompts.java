package org.talnoro.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the device's system shows over the app, and the member answers: runtime permission requests
 * (allow / deny), the biometric prompt (a fingerprint that matches or one that does not; the
 * device has one enrolled) and toasts, which stay for their duration. AppDriver prints them with
 * the screen.
 */
final class DevicePrompts {
    private Activity askedBy;
    private String[] asked;
    private int askedCode;
    private final Map<Toast, Long> toastsSeen = new IdentityHashMap<>();

    DevicePrompts() {
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        Shadow.<ShadowBiometricManager>extract(biometrics).setCanAuthenticate(true);
    }

    /**
     * A permission request as the system takes it: the permission controller's intent that
     * Activity.requestPermissions starts (a second request while one is open is refused by the
     * activity itself). One for permissions all granted already is answered at once, as the
     * system does without asking.
     */
    void requested(Activity from, Intent intent, int requestCode) {
        askedBy = from;
        asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        askedCode = requestCode;
        for (String p : asked) {
            if (from.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return;
        }
        answerPermissions(true);
    }

    /** The permissions of the request on screen, or null. */
    String[] pendingPermissions() {
        return asked;
    }

    /** The member's answer to the request: each permission granted or denied, the activity told. */
    void answerPermissions(boolean allow) {
        if (asked == null) throw new AssertionError("no permission request on screen");
        String[] permissions = asked;
        asked = null;
        int[] results = new int[permissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // as Activity.dispatchRequestPermissionsResult: the activity may ask again
        ReflectionHelpers.setField(askedBy, "mHasCurrentPermissionsRequest", false);
        askedBy.onRequestPermissionsResult(askedCode, permissions, results);
    }

    boolean biometricPromptShown() {
        return ShadowBiometricPrompt.getCurrentPrompt() != null;
    }

    /** A finger on the sensor: one that matches ends the prompt authenticated, another is refused and the prompt stays. */
    void fingerprint(boolean matches) {
        if (!biometricPromptShown()) throw new AssertionError("no biometric prompt on screen");
        if (matches) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        else ShadowBiometricPrompt.failCurrentSessionOnce();
    }

    /** The back key on the prompt: it closes cancelled by the member (its error callback, with the system's message). */
    void cancelBiometricPrompt() {
        Resources system = Resources.getSystem();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED,
                system.getString(system.getIdentifier("fingerprint_error_user_canceled", "string", "android")));
    }

    /** The texts of the toasts on screen now (a short one shows 2 s, a long one 3.5 s). */
    List<String> toasts() {
        List<String> shown = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            Long seen = toastsSeen.get(t);
            if (seen == null) toastsSeen.put(t, seen = now);
            long shows = t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
            if (now - seen < shows && !shadowOf(t).isCancelled()) {
                CharSequence text = ReflectionHelpers.getField(shadowOf(t), "text");
                shown.add(text == null && t.getView() != null ? textOf(t.getView()) : String.valueOf(text));
            }
        }
        return shown;
    }

    /** The texts a toast's own view shows (a toast made with a layout of the app's). */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        List<String> texts = new ArrayList<>();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.add(textOf(((ViewGroup) v).getChildAt(i)));
        }
        texts.removeIf(String::isEmpty);
        return String.join(" ", texts);
    }
}
