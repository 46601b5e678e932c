/*
 * Installs the device keystores and makes BiometricManager report that authentication is possible,
 * then runs KPSecurity's credential flows. In the first test, a password stored under the keystore
 * credentials is moved, at the first biometric prompt, behind a key that the biometric unlocks.
 * The fingerprint tests drive FingerprintDialogFragment through Robolectric's fingerprint manager
 * shadow and record the callbacks in order. The nested Sensor shadow stores the last prompt's
 * crypto object, executor and callback, and recognise() completes that prompt with the crypto
 * object, so authenticate() in the test must follow each biometricAuthenticate. The last test
 * round-trips a value through Crypto with the keystore AES key and the IV from encryption.
 */
package org.kp.kpsecurity.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.security.Key;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.kpsecurity.FingerPrintCallBack;
import org.kp.kpsecurity.KPSecurity;
import org.kp.kpsecurity.fingerprint.ui.FingerprintDialogFragment;
import org.kp.kpsecurity.security.Crypto;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;
import org.talnoro.android.host.DeviceKeystores;

/**
 * The biometric prompt wrapper (a password kept under the keystore credentials moves behind the
 * biometric key and comes back at sign-in; the sign-in library's gate check: BiometricsTest) and the
 * older fingerprint dialog with its keystore AES key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = BiometricPromptWrapperTest.Sensor.class)
public class BiometricPromptWrapperTest {
    /**
     * Each successful prompt appends its result, so the first sign-in reads index 0 and the second
     * reads index 1.
     */
    private final List<BiometricPrompt.AuthenticationResult> results = new ArrayList<>();
    private final BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        DeviceKeystores.install();
        Context context = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    @Test
    public void savedPasswordMovesBehindTheBiometricKeyAndIsReturnedAtSignIn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(KPSecurity.isBiometricPromptReadyToUse(activity));
        // The password is stored under " alex", with a leading space, and read back under "alex";
        // the test expects both names to reach the same entry.
        assertTrue(KPSecurity.encryptCredentials(" alex", "Pa55word!", activity));
        assertEquals("Pa55word!", KPSecurity.decryptCredentials("alex", activity));

        // the first biometric sign-in finds the password under the keystore credentials: the prompt
        // enrols, and the password moves behind the biometric key
        KPSecurity.initBiometric(false, activity, callback);
        KPSecurity.biometricAuthenticate("alex");
        authenticate();
        assertEquals("Pa55word!", KPSecurity.biometricDecryptPassword("alex", activity, results.get(0)));
        // Once the first biometric decrypt has run, the old keystore-credentials entry reads as
        // "", which shows the password was moved rather than copied.
        assertEquals("", KPSecurity.decryptCredentials("alex", activity));

        // later sign-ins decrypt it with the key the biometric unlocks
        KPSecurity.initBiometric(false, activity, callback);
        KPSecurity.biometricAuthenticate("alex");
        authenticate();
        assertEquals("Pa55word!", KPSecurity.biometricDecryptPassword("alex", activity, results.get(1)));
    }

    @Test
    public void fingerprintDialogReportsTheRecognisedFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // Hardware present and one enrolled fingerprint are what the dialog needs before it will
        // listen to the sensor.
        sensor.setDefaultFingerprints(1);
        assertTrue(KPSecurity.encryptCredentials("alex", "Pa55word!", activity));
        List<String> events = new ArrayList<>();
        KPSecurity.INSTANCE.initFingerprint(activity.getFragmentManager(), new FingerPrintCallBack() {
            @Override public void onAuthenticated() { events.add("authenticated"); }
            @Override public void onError(FingerprintUIHandler.FingerPrintFailure failure) { events.add("error " + failure); }
            @Override public void onAuthenticationFailed() { events.add("failed"); }
            @Override public void onHelp(int helpMsgId, CharSequence helpString) { events.add("help"); }
            @Override public void onResetTimerCompleted() { events.add("reset"); }
        }, activity);
        // Idling the main looper lets the fragment transaction commit, so the dialog can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("FingerprintFragment");
        TextView status = dialog.getDialog().findViewById(R.id.fingerprint_status);
        assertEquals(activity.getString(R.string.fingerprint_hint), status.getText().toString());

        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.fingerprint_not_recognized), status.getText().toString());
        sensor.authenticationSucceeds();
        // Advancing the clock by 1300 ms lets posted delayed work run before the recorded events
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(Arrays.asList("failed", "authenticated"), events);
        // A successful recognition leaves the count that retrieveCount reads at 0.
        assertEquals(0, KPSecurity.INSTANCE.retrieveCount(activity));
    }

    @Test
    public void fingerprintDialogShownDirectlyReportsToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        assertTrue(KPSecurity.encryptCredentials("alex", "Pa55word!", activity));
        // With the global callback cleared, the listener passed to showFragment is the only one
        // that can record anything, so a single "authenticated" proves it received the result.
        KPSecurity.INSTANCE.setFingerPrintCallBack(null);
        List<String> events = new ArrayList<>();
        FingerPrintWrapper.showFragment(activity.getFragmentManager(), FingerprintDialogFragment.Stage.FINGERPRINT, false,
                new FingerPrintCallBack() {
            @Override public void onAuthenticated() { events.add("authenticated"); }
            @Override public void onError(FingerprintUIHandler.FingerPrintFailure failure) { events.add("error " + failure); }
            @Override public void onAuthenticationFailed() { events.add("failed"); }
            @Override public void onHelp(int helpMsgId, CharSequence helpString) { events.add("help"); }
            @Override public void onResetTimerCompleted() { events.add("reset"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(Arrays.asList("authenticated"), events);
    }

    @Test
    public void aesValueWrittenWithTheKeystoreKeyIsReadBackWithItsIv() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Crypto.generateKey();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key alias matches the one Crypto.generateKey created just above; asking for a
        // different alias would return null.
        Key key = keyStore.getKey("KPSecurityKey", null);
        Cipher encrypt = Crypto.cipherInit(key, "AES", 0);
        assertTrue(Crypto.writeCipher(encrypt, "Pa55word!", activity));
        // Decryption has to use the IV generated by the encrypting cipher; AES in an IV-based mode
        // cannot read the value back with any other IV.
        assertEquals("Pa55word!", Crypto.readCipher(Crypto.cipherInit(key, "AES", 1, encrypt.getIV()), activity));
    }

    /** The user touches the sensor and is recognised. */
    private void authenticate() {
        // The first idle lets the prompt reach the framework's authenticate, which stores the
        // callback; the second runs the success that recognise posted to the executor.
        shadowOf(Looper.getMainLooper()).idle();
        Sensor.recognise();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's side of the framework prompt: the sensor recognises the user and hands back the
     * prompt's crypto object, unlocked (Robolectric's own shadow hands back none).
     */
    @Implements(android.hardware.biometrics.BiometricPrompt.class)
    public static class Sensor {
        /**
         * These fields are static because Robolectric creates a shadow for each prompt instance,
         * while recognise() is called without one.
         */
        private static android.hardware.biometrics.BiometricPrompt.CryptoObject crypto;
        private static Executor executor;
        private static android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback;

        @Implementation
        protected void authenticate(CancellationSignal cancel, Executor executor,
                                    android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback) {
            // The overload without a crypto object stores null, so the result that follows carries
            // no cipher.
            authenticate(null, cancel, executor, callback);
        }

        @Implementation
        protected void authenticate(android.hardware.biometrics.BiometricPrompt.CryptoObject crypto, CancellationSignal cancel,
                                    Executor executor, android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback) {
            Sensor.crypto = crypto;
            Sensor.executor = executor;
            Sensor.callback = callback;
        }

        static void recognise() {
            assertNotNull("no prompt shown", callback);
            // The AuthenticationResult constructor is not public API, so it is called through
            // reflection with the stored crypto object.
            android.hardware.biometrics.BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(
                    android.hardware.biometrics.BiometricPrompt.AuthenticationResult.class,
                    ReflectionHelpers.ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject.class, crypto),
                    ReflectionHelpers.ClassParameter.from(int.class, 2));
            android.hardware.biometrics.BiometricPrompt.AuthenticationCallback shown = callback;
            // The callback is cleared before the success is delivered, so calling recognise()
            // again without a new prompt fails the assertion instead of authenticating twice.
            callback = null;
            executor.execute(() -> shown.onAuthenticationSucceeded(result));
        }
    }
}
