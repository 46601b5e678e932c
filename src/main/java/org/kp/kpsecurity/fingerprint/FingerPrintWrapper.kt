/*
 * Sets up fingerprint authentication backed by a key in the Android keystore and shows the
 * fingerprint dialog. initFingerPrint loads the keystore, creates the key through Crypto if the
 * alias is missing, wraps the initialized cipher in a CryptoObject and gives it to a new dialog
 * fragment, keeping both in this singleton's state. showFragment stores the listener on KPSecurity
 * and shows a fresh dialog, passing the stage and enrolling flag through its arguments Bundle.
 */
package org.kp.kpsecurity.fingerprint

import android.app.FragmentManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.security.keystore.KeyPermanentlyInvalidatedException

import java.security.KeyStore

import javax.crypto.SecretKey

import org.kp.kpsecurity.FingerPrintCallBack
import org.kp.kpsecurity.KPSecurity
import org.kp.kpsecurity.KPSecurityLog
import org.kp.kpsecurity.fingerprint.ui.FingerprintDialogFragment
import org.kp.kpsecurity.security.Crypto

object FingerPrintWrapper {
    private const val TAG = "FingerPrintWrapper"
    private var mKeyStore: KeyStore? = null
    private var mFragment: FingerprintDialogFragment? = null
    /**
     * Stays null until initFingerPrint gets a non-null cipher; only that method writes it.
     */
    var cryptoObject: FingerprintManager.CryptoObject? = null
        private set

    /**
     * Biometric setups for handling Fingerprint using deprecated methods
     *
     * @deprecated Use {@link #initBiometric(boolean, Fragment, BiometricPrompt.AuthenticationCallback)} or {@link #initBiometric(boolean, FragmentActivity, BiometricPrompt.AuthenticationCallback)}
     * to setup BiometricPrompt and {@link #biometricAuthenticate()} to show the Biometric UI.
     *
     */
    @Deprecated(
        "Use {@link #initBiometric(boolean, Fragment, BiometricPrompt.AuthenticationCallback)} or {@link #initBiometric(boolean, FragmentActivity, BiometricPrompt.AuthenticationCallback)}\n" +
                "      to setup BiometricPrompt and {@link #biometricAuthenticate()} to show the Biometric UI.\n" +
                "     \n" +
                "      ")
    fun initFingerPrint(): Boolean {
        var isInitialized = false
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            // The keystore must be loaded before getKey can be called on it.
            mKeyStore?.load(null)
            var key: SecretKey? = mKeyStore?.getKey("KPSecurityKey", null) as SecretKey?
            if (key == null) {
                Crypto.generateKey()
                // If generation still leaves no key under the alias, this non-null cast throws,
                // the generic catch logs it, and the method returns false.
                key = mKeyStore?.getKey("KPSecurityKey", null) as SecretKey
            }
            val cipher = Crypto.cipherInit(key, "AES", 0)
            // With a null cipher, isInitialized stays false and the earlier cryptoObject and
            // fragment are kept.
            if (null != cipher) {
                cryptoObject = FingerprintManager.CryptoObject(
                    cipher)
                mFragment = FingerprintDialogFragment()
                mFragment?.setCryptoObject(cryptoObject)
                isInitialized = true
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            KPSecurityLog.i(TAG, "Key Permanent Invalid Exception thrown:" + KPSecurityLog.getStackTraceString(e))
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "No key found under alias: " + KPSecurityLog.getStackTraceString(e))
        }
        return isInitialized
    }

    @JvmStatic
    fun showFragment(fragmentManager: FragmentManager?,
                     stage: FingerprintDialogFragment.Stage?,
                     isEnrolling: Boolean,
                     listener: FingerPrintCallBack?) {

        // The listener is stored globally before the dialog is shown.
        KPSecurity.fingerPrintCallBack = listener
        val fragment = FingerprintDialogFragment()
        val data = Bundle()
        data.putSerializable("FingerprintDialogFragment.FINGERPRINT_STAGE", stage)
        data.putBoolean("FingerprintDialogFragment.FINGERPRINT_INIT_MODE", isEnrolling)
        fragment.arguments = data
        fragment.show(fragmentManager, "FingerprintFragment")
    }
}
