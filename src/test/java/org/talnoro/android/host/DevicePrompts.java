package org.talnoro.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.SystemClock;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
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
    private final Map<ShadowActivity.PermissionsRequest, Boolean> answered = new IdentityHashMap<>();
    private final Map<Toast, Long> toastsSeen = new IdentityHashMap<>();

    DevicePrompts() {
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        Shadow.<ShadowBiometricManager>extract(biometrics).setCanAuthenticate(true);
    }

    /**
     * The top activity's permission request not yet answered; one for permissions all granted
     * already is answered at once, as the system does without asking.
     */
    ShadowActivity.PermissionsRequest pendingPermissions(Activity top) {
        if (top == null) return null;
        ShadowActivity.PermissionsRequest r = shadowOf(top).getLastRequestedPermission();
        if (r == null || answered.containsKey(r)) return null;
        for (String p : r.requestedPermissions) {
            if (top.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return r;
        }
        answerPermissions(top, true);
        return null;
    }

    /** The member's answer to the request: each permission granted or denied, the activity told. */
    void answerPermissions(Activity top, boolean allow) {
        ShadowActivity.PermissionsRequest r = shadowOf(top).getLastRequestedPermission();
        if (r == null || answered.containsKey(r)) throw new AssertionError("no permission request on screen");
        answered.put(r, allow);
        int[] results = new int[r.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(r.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        top.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results, r.deviceId);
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

    /** The texts of the toasts on screen now (a short one shows 2 s, a long one 3.5 s). */
    List<String> toasts() {
        List<String> shown = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            Long seen = toastsSeen.get(t);
            if (seen == null) toastsSeen.put(t, seen = now);
            long shows = t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
            if (now - seen < shows && !shadowOf(t).isCancelled()) {
                shown.add(String.valueOf((CharSequence) ReflectionHelpers.getField(shadowOf(t), "text")));
            }
        }
        return shown;
    }
}
