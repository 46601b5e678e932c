package com.brivitra.patientengagement.authentication.login.utilities;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN;
import static androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;

import java.security.InvalidKeyException;
import java.util.concurrent.Executor;

/**
 * Static helpers that run the strong-biometric login prompt for an org and map its outcome onto
 * IOnBiometricLogin. The private constructor keeps the class from being instantiated.
 */
public class BiometricUtils {

    private BiometricUtils() {

    }

    /**
     * Function to figure out if biometric login is available, this checks if:
     * 1. biometrics is supported
     * 2. registered biometrics
     *
     * @param context The context
     */
    public static boolean isBiometricAvailable(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        // Check for biometric authentication availability with fingerprint/face authentication only (BIOMETRIC_STRONG)
        // On Android 10 (API 29) an unknown status is rechecked with BIOMETRIC_WEAK.
        int canAuthenticateStatus = biometricManager.canAuthenticate(BIOMETRIC_STRONG);
        if (canAuthenticateStatus == BIOMETRIC_SUCCESS) {
            return true;
        } else if (canAuthenticateStatus == BIOMETRIC_STATUS_UNKNOWN && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // The following function will return 0 if there is device credential available, if that is the case, we
            // will try the biometric prompt
            return biometricManager.canAuthenticate(BIOMETRIC_WEAK) == BIOMETRIC_SUCCESS;
        }
        // Any other status, including an unknown status on releases other than Android 10, means
        // biometric login is not offered.
        return false;
    }

    /**
     * Will retrieve the biometric prompt information.
     * @param context The context
     * @param title The title to show the user in the prompt
     * @return The biometric prompt information
     */
    private static BiometricPrompt.PromptInfo getPromptInfo(Context context, String title) {
        // Only strong biometrics are accepted and device credentials are off, so the builder needs
        // the negative button text. Pressing it arrives as ERROR_NEGATIVE_BUTTON.
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.wp_login_biometric_popup_title, title))
                .setSubtitle(context.getString(R.string.wp_login_biometric_popup_subtitle))
                .setNegativeButtonText(context.getString(R.string.wp_generic_cancel))
                .setDeviceCredentialAllowed(false)
                .setConfirmationRequired(false)
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .build();
    }

    /**
     * Will return the executor that will retrieve the biometric prompt results.
     * @param context The context
     * @return The biometric prompt results executor
     */
    private static Executor getExecutor(Context context) {
        // Prompt results are delivered on the main thread, so callback implementations may touch
        // UI directly.
        return ContextCompat.getMainExecutor(context);
    }

    /**
     * Will retrieve the callback that will be executed after the user has finished the biometric prompt.
     * @param callback The callback after user has finished prompt.
     * @return The biometric prompt callback
     */
    private static BiometricPrompt.AuthenticationCallback getAuthenticationCallback(final IOnBiometricLogin callback, String orgId) {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Every kind of cancel maps to onCancel and both lockouts map to onMaxAttempts.
                // Every other error code, including ones added later, maps to onFailure.
                switch (errorCode) {
                    case BiometricPrompt.ERROR_USER_CANCELED:
                    case BiometricPrompt.ERROR_CANCELED:
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                        callback.onCancel();
                        break;
                    case BiometricPrompt.ERROR_LOCKOUT:
                    case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                        callback.onMaxAttempts();
                        break;
                    default:
                        callback.onFailure();
                }
            }

            // A single unrecognised biometric is not passed on. The prompt stays open, and only a
            // terminal error or a success reaches the callback.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // MyChartRef is told of the success before the caller's onSuccess runs.
                super.onAuthenticationSucceeded(result);
                didSucceedBiometricLogin(orgId);
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Shows the prompt window using a Fragment.
     * @param fragment The fragment calling this functionality
     * @param title Title displayed in the prompt.
     * @param callback The callback when user is finished at prompt.
     */
    public static void showBiometricPrompt(Fragment fragment, final String title, IOnBiometricLogin callback, String orgId) {
        Context context = fragment.getContext();
        // A fragment with no context gets no prompt and no callback at all.
        if (context == null) {
            return;
        }
        // If the org has no biometric token yet, one is created from the passcode token before the
        // prompt is built.
        migrateLegacyBiometricKey(orgId);
        BiometricPrompt.PromptInfo promptInfo = getPromptInfo(context, title);
        Executor promptExecutor = getExecutor(context);
        BiometricPrompt.AuthenticationCallback authCallback = getAuthenticationCallback(callback, orgId);
        BiometricPrompt biometricPrompt = new BiometricPrompt(fragment, promptExecutor, authCallback);
        try {
            BiometricPrompt.CryptoObject cryptoObject = getCryptoObject();
            // With no hosting application there is no cipher, and the method returns without
            // calling the callback.
            if (cryptoObject == null) {
                return;
            }
            biometricPrompt.authenticate(promptInfo, cryptoObject);
        } catch (KeyPermanentlyInvalidatedException ignored) {
            // The key can no longer be used, so the callback is called with onMaxAttempts to let the user
            // authenticate with a password instead
            callback.onMaxAttempts();
        } catch (InvalidKeyException e) {
            // MyChartRef decides whether a broken key forces password login. Without that
            // component it always does.
            if (shouldInvalidateBiometricTokenOnError(orgId)) {
                callback.onMaxAttempts();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Shows the prompt window using FragmentActivity.
     * @param activity The FragmentActivity context that is calling this function.
     * @param title The title that will be shown in the prompt.
     * @param callback The callback that will be executed after the prompt is completed.
     */
    public static void showBiometricPrompt(FragmentActivity activity, final String title, IOnBiometricLogin callback, String orgId) {
        // Same flow as the Fragment overload. The activity is itself the context, so no null check
        // is needed.
        migrateLegacyBiometricKey(orgId);
        BiometricPrompt.PromptInfo promptInfo = getPromptInfo(activity, title);
        Executor promptExecutor = getExecutor(activity);
        BiometricPrompt.AuthenticationCallback authCallback = getAuthenticationCallback(callback, orgId);
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, promptExecutor, authCallback);
        try {
            BiometricPrompt.CryptoObject cryptoObject = getCryptoObject();
            if (cryptoObject == null) {
                return;
            }
            biometricPrompt.authenticate(promptInfo, cryptoObject);
        } catch (KeyPermanentlyInvalidatedException ignored) {
            // The key can no longer be used, so the callback is called with onMaxAttempts to let the user
            // authenticate with a password instead
            callback.onMaxAttempts();
        } catch (InvalidKeyException e) {
            if (shouldInvalidateBiometricTokenOnError(orgId)) {
                callback.onMaxAttempts();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Notifies the MyChartRef component of a successful biometric login, if it is available.
     */
    public static void didSucceedBiometricLogin(String orgId) {
        // The MyChartRef component is optional here, and when it is absent nothing is notified.
        IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (myChartRefComponentAPI == null) {
            return;
        }
        myChartRefComponentAPI.didSucceedBiometricLogin(orgId);
    }

    /**
     * Returns true when the MyChartRef component is absent, so callers fall back to onMaxAttempts.
     */
    public static boolean shouldInvalidateBiometricTokenOnError(String orgId) {
        IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (myChartRefComponentAPI == null) {
            return true;
        }
        return myChartRefComponentAPI.shouldInvalidateBiometricTokenOnError(orgId);
    }

    /**
     * A one time migration to migrate the key in the android keystore from our legacy implementation to new biometric only/device credentials prompt supported keys.
     */
    private static void migrateLegacyBiometricKey(String orgId) {
        IAuthenticationComponentHostingApplication host = IAuthenticationComponentHostingApplication.getInstance();
        // Without a hosting application no migration is attempted.
        if (host == null) {
            return;
        }
        if (!host.biometricTokenExists(orgId)) {
            // No key exists for the new biometric authentication flow yet, so sync it with the passcode token
            host.updateBiometricTokenAndSyncWithPasscodeToken(orgId);
        }
    }

    /**
     * Binds the prompt to the host's biometric login cipher. An InvalidKeyException from fetching
     * it propagates to showBiometricPrompt, and the method returns null when no host is
     * registered.
     */
    private static BiometricPrompt.CryptoObject getCryptoObject() throws InvalidKeyException {
        IAuthenticationComponentHostingApplication host = IAuthenticationComponentHostingApplication.getInstance();
        if (host == null) {
            return null;
        }
        return new BiometricPrompt.CryptoObject(host.getBiometricLoginCipher());
    }

    /**
     * onSuccess and onMaxAttempts must be implemented. onCancel and onFailure do nothing unless
     * overridden.
     */
    public interface IOnBiometricLogin {
        void onSuccess(BiometricPrompt.AuthenticationResult authenticationResult);

        default void onCancel() {

        }

        default void onFailure() {

        }

        void onMaxAttempts();
    }
}
