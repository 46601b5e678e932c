/*
 * Shows an androidx BiometricPrompt tied to an AES/CBC/PKCS7 cipher whose key is kept in the
 * Android keystore under the alias secretKey and created on first use. When enrolling, the cipher
 * is opened to encrypt. Otherwise it is opened to decrypt with an IV kept as Base64 in
 * KPSecurity's encrypted preferences, and when there is nothing to enroll or unlock, a dialog
 * appears instead. A constructor must finish first, because it builds the prompt and its texts.
 * Results reach the caller's AuthenticationCallback on the main thread through MainThreadExecutor.
 */
package org.kp.kpsecurity.fingerprint

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.concurrent.Executor

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

import org.kp.kpsecurity.KPSecurity
import org.kp.kpsecurity.security.UnableToRetreivePasswordException

class BiometricPromptWrapper {
    /**
     * Built once by createPromptInfo in each constructor; both gateCheck and authenticate read it.
     */
    private lateinit var mPromptInfo: BiometricPrompt.PromptInfo
    private var mBiometricPrompt: BiometricPrompt
    private var mContext: Context
    /**
     * True selects encrypt mode. authenticate may flip it to true, nothing here resets it, and the
     * prompt keeps the texts chosen at construction.
     */
    private var mIsEnrolling = false
    /**
     * A null here is handled in authenticate the same way as a missing IV.
     */
    private var mPref: SharedPreferences? = null

    companion object {
        private const val TAG = "BiometricPromptWrapper"
    }

    @JvmOverloads
    constructor(fragment: Fragment, authenticationCallback: BiometricPrompt.AuthenticationCallback, isEnrolling: Boolean = false) {
        mBiometricPrompt = BiometricPrompt(fragment, MainThreadExecutor(), authenticationCallback)
        // mContext must be set before the two calls below, which both use it; requireContext
        // throws IllegalStateException for a fragment that is not attached to a context.
        mContext = fragment.requireContext()
        mIsEnrolling = isEnrolling
        mPref = KPSecurity.getEncryptedSharedPreferences(mContext)
        createPromptInfo(mContext, isEnrolling)
    }

    @JvmOverloads
    constructor(activity: FragmentActivity, authenticationCallback: BiometricPrompt.AuthenticationCallback, isEnrolling: Boolean = false){
        mBiometricPrompt = BiometricPrompt(activity, MainThreadExecutor(), authenticationCallback)
        mContext = activity
        mIsEnrolling = isEnrolling
        mPref = KPSecurity.getEncryptedSharedPreferences(mContext)
        createPromptInfo(mContext, isEnrolling)
    }


    /**
     * Authenticates with no CryptoObject, so success unlocks no key and proves only that the user
     * passed the prompt.
     */
    internal fun gateCheck() {
        mBiometricPrompt.authenticate(mPromptInfo)
    }


    @Throws(
        InvalidKeyException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        TypeCastException::class,
        IOException::class,
        NoSuchProviderException::class,
        CertificateException::class,
        KeyStoreException::class
    )
    /**
     * Example: with username null, mIsEnrolling false and no saved credential, no cipher is built
     * and the invalid-user dialog is shown; with a saved credential and a stored IV, the cipher is
     * opened to decrypt and the prompt is shown. Key, cipher and preference failures are thrown
     * before any prompt appears.
     */
    fun authenticate(username: String?) {
        // A password that needs updating is handled as a fresh enrollment, which encrypts again.
        if(username != null && KPSecurity.isPasswordUpdateNeededForBiometricSecurity(username, mContext)){
            mIsEnrolling = true
        }

        if(mIsEnrolling || KPSecurity.isCredentialSaved) {
            val defaultCipher = getCipher()
            var secretKey: SecretKey? = null
            try{
                secretKey = getSecretKey() // fails with NullPointerException if no key exists yet
            }catch(keyInvalidatedException: NullPointerException){
                // A missing key is generated and then fetched once more; errors from this retry
                // are not caught.
                initSecretKey()
                secretKey = getSecretKey()
            }
            if (mIsEnrolling) {
                try {
                    // No IV is passed, because the keystore cipher generates a random one during
                    // init.
                    defaultCipher.init(Cipher.ENCRYPT_MODE, secretKey)
                } catch (e: KeyPermanentlyInvalidatedException) {
                    throw e
                } catch (e: InvalidKeyException) {
                    throw InvalidKeyException("given key is inappropriate for initializing this cipher, or its keysize exceeds the maximum allowable keysize")
                } catch (e: UnsupportedOperationException) {
                    throw UnsupportedOperationException("@code opmode is WRAP_MODE or UNWRAP_MODE but the mode is not implemented by the underlying CipherSpi")
                }
                // The key needs authentication on every use, so the cipher works only after the
                // user passes this prompt.
                mBiometricPrompt.authenticate(mPromptInfo, BiometricPrompt.CryptoObject(defaultCipher))
            } else {
                // Without the IV stored at enrollment nothing can be decrypted, so this fails
                // before any prompt is shown.
                val strIv =
                    mPref?.getString("BIOMETRIC_PASSWORD_IV_KEY", null) ?: throw UnableToRetreivePasswordException("No password saved")
                val ivParams = Base64.decode(strIv, Base64.DEFAULT)
                try {
                    defaultCipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivParams))
                } catch (e: KeyPermanentlyInvalidatedException) {
                    throw e
                } catch (e: InvalidKeyException) {
                    throw InvalidKeyException("given key is inappropriate for initializing this cipher, or its keysize exceeds the maximum allowable keysize")
                } catch (e: InvalidAlgorithmParameterException) {
                    throw InvalidAlgorithmParameterException("given algorithm parameters are inappropriate for this cipher or this cipher requires algorithm parameters and <code>params</code> is null")
                } catch (e: UnsupportedOperationException) {
                    throw UnsupportedOperationException("@code opmode is WRAP_MODE or UNWRAP_MODE but the mode is not implemented by the underlying CipherSpi")
                }
                mBiometricPrompt.authenticate(mPromptInfo, BiometricPrompt.CryptoObject(defaultCipher))
            }
        }else{
            showInvalidUserDialog(mContext)
        }
    }

    /**
     * Because device credentials are not allowed, build throws unless a negative button text is
     * set. Requiring confirmation asks the user to confirm after passive biometrics such as face.
     */
    private fun createPromptInfo(context: Context, isEnrolling: Boolean){
        val builder = BiometricPrompt.PromptInfo.Builder().setNegativeButtonText(context.getString(R.string.fingerprint_cancel))
        if(isEnrolling){
            builder.setTitle(KPSecurity.getBiometricPromptEnrollTitle(context)).setDescription(KPSecurity.getBiometricPromptEnrollDescription(context))
        }else{
            builder.setTitle(KPSecurity.getBiometricPromptAuthTitle(context)).setDescription(KPSecurity.getBiometricPromptAuthDescription(context))
        }
        builder.setConfirmationRequired(true)
        mPromptInfo = builder.build()
    }

    private fun showInvalidUserDialog(context: Context){
        //style the dialog
        val contextThemeWrapper: Context = ContextThemeWrapper(context, R.style.DialogTheme)
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(contextThemeWrapper)
        // With a null listener, OK only dismisses the dialog.
        alertDialog.setMessage(R.string.no_user_name_pwd_enrolled).setPositiveButton(R.string.fingerprint_ok, null)
        val dialog: AlertDialog = alertDialog.create()
        dialog.show()
    }

    /**
     * Initialize SecretKey in the Android keystore
     */
    @Throws(
        KeyStoreException::class,
        CertificateException::class,
        NoSuchAlgorithmException::class,
        IOException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        NoSuchProviderException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Both branches build one spec: AES for encrypt and decrypt, CBC with PKCS7, user
     * authentication required, invalidated by a new biometric enrollment, and StrongBox-backed
     * when the device has it. On API 30 (R) and later, a timeout of 0 with AUTH_BIOMETRIC_STRONG
     * requires a strong biometric for each use; older releases get the same per-use rule from a
     * validity of -1 seconds. Generating under an existing alias replaces that key.
     */
    private fun initSecretKey(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
           val keyGenParameterSpec =  KeyGenParameterSpec.Builder(
            "secretKey",
               KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                    .setIsStrongBoxBacked(mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)).setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG).build()
            generateSecretKey(keyGenParameterSpec)
        }else{
            val keyGenParameterSpec =  KeyGenParameterSpec.Builder(
                "secretKey",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setIsStrongBoxBacked(mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE))
                    .setUserAuthenticationValidityDurationSeconds(-1).build()
            generateSecretKey(keyGenParameterSpec)
        }
    }

    /**
     * Generate secret key using KeyGenParameterSpec
     */
    private fun generateSecretKey(keyGenParameterSpec: KeyGenParameterSpec) {
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )
        keyGenerator.init(keyGenParameterSpec)
        // The returned key is not kept; getSecretKey reloads it by alias.
        keyGenerator.generateKey()
    }

    /**
     * Fetch secret key generated in [initSecretKey]
     */
    @Throws(
        KeyStoreException::class,
        CertificateException::class,
        NoSuchAlgorithmException::class,
        IOException::class,
        UnrecoverableKeyException::class,
        TypeCastException::class
    )
    private fun getSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // Before the keystore can be accessed, it must be loaded.
        keyStore.load(null)
        // getKey yields null for an absent alias, and the cast below then throws, which
        // authenticate uses to trigger key creation.
        val key = keyStore.getKey("secretKey", null)
        return key as SecretKey
    }

    /**
     * Get a cipher to be used in the [BiometricPrompt] crypto object
     */
    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class)
    private fun getCipher(): Cipher {
        // Resolves to AES/CBC/PKCS7Padding, which must match the block mode and padding in the key
        // spec, or init rejects the key.
        val transformation = KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
        return Cipher.getInstance(transformation)
    }

    /**
     * Main thread executor
     */
    inner class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(r: Runnable) {
            // Posting to the main looper runs every BiometricPrompt callback on the UI thread.
            handler.post(r)
        }
    }
}
