/*
 * Stores a user's password under biometric protection, moves passwords out of an older
 * keystore-based store, and keeps the state behind the older fingerprint dialog and its lockout.
 * In the biometric flow, initBiometric builds a BiometricPromptWrapper only when the device
 * reports biometrics ready, and biometricAuthenticate shows it. The AuthenticationResult from the
 * callback carries the Cipher that biometricEncryptPassword or biometricDecryptPassword uses, with
 * ciphertext and IV kept in EncryptedSharedPreferences. Before decrypting, the code checks whether
 * KeyStoreManager still holds a password for the user, and if so re-stores it with the biometric
 * cipher and deletes the keystore entry. The older fingerprint helpers share a private
 * "AndroidKeyStore" preferences file holding an attempt counter, a disabled flag and the time
 * fingerprint becomes usable again.
 */
package org.kp.kpsecurity

import android.app.FragmentManager
import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.util.Base64
import android.util.Log

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.io.IOException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.util.Arrays

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

import org.kp.kpsecurity.fingerprint.BiometricPromptWrapper
import org.kp.kpsecurity.fingerprint.FingerPrintWrapper
import org.kp.kpsecurity.fingerprint.R
import org.kp.kpsecurity.fingerprint.ui.FingerprintDialogFragment
import org.kp.kpsecurity.security.KeyStoreManager

object KPSecurity {

  private const val TAG = "KPSecurity"
  /**
   * Keys in the "AndroidKeyStore" preferences file: "Key" holds the attempt count, "Key_Bool" the
   * disabled flag, and the two service keys the countdown time and counter.
   */
  private const val SHARED_PREFERENCE_KEY = "Key"
  private const val SHARED_PREFERENCE_KEY_SEC = "Key_Bool"
  private const val SHARED_PREFERENCE_SERVICE = "Service"
  private const val SHARED_PREFERENCE_SERVICE_COUNTER = "ServiceCounter"
  private const val TIME_FINGERPRINT_IS_ENABLED_KEY = "TIME_FINGERPRINT_IS_ENABLED"
  /**
   * Milliseconds; the default 40000 gives disableFingerprint a 40-second minimum after dividing by
   * 1000, and the setter only ever raises it.
   */
  private var mCounterTimer: Long = 40000
  /**
   * These four custom prompt texts stay null until set, and the getters then fall back to string
   * resources.
   */
  private var enrollTitle: String? = null
  private var enrollDescription: String? = null
  private var authTitle: String? = null
  private var authDescription: String? = null
  /**
   * Assigned only by initBiometric when biometrics are ready; while null, biometricAuthenticate
   * and biometricGateCheck do nothing.
   */
  private var biometricPromptWrapper: BiometricPromptWrapper? = null

  /**
   * Encrypts the UTF-8 bytes of the password with the cipher from the authentication result and
   * writes the ciphertext and the cipher's IV under two fixed keys. A true result means no
   * exception was thrown, so a null context or unavailable preferences skips the write yet still
   * returns true.
   */
  @JvmStatic
  fun biometricEncryptPassword(
    username: String,
    password: String,
    context: Context?,
    result: BiometricPrompt.AuthenticationResult
  ): Boolean {

    try {
      val cipher: Cipher? = result.cryptoObject?.cipher
      val encryptedPassword: ByteArray? =
        cipher?.doFinal(password.toByteArray(Charsets.UTF_8))
      // The ciphertext is kept as decimal text, e.g. bytes 12 and -5 become "[12, -5]", which
      // convertStringToByteArray parses back.
      val encryptedPasswordStr = Arrays.toString(encryptedPassword)
      val encryptedIVStr: String = Base64.encodeToString(cipher?.iv, Base64.DEFAULT)
      context?.let { ctx ->
        getEncryptedSharedPreferences(ctx)?.let { preferences ->
          preferences.edit()?.let { editor ->
            editor.putString("BIOMETRIC_PASSWORD_KEY", encryptedPasswordStr)
            editor.putString("BIOMETRIC_PASSWORD_IV_KEY", encryptedIVStr)
            // apply writes asynchronously, so the true returned below does not confirm the disk
            // write.
            editor.apply()
          }
        }
      }

      return true
    } catch (e: Exception) {
      Log.e(TAG, "biometricEncryptPassword " + e.message)
    }
    return false

  }

  /**
   * Decrypts the stored ciphertext with the result's cipher and decodes it with the platform
   * default charset. The stored IV is not read here, so the cipher must already be set up for
   * decryption with it, and padding or block-size failures reach the caller.
   */
  @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
  @JvmStatic
  fun biometricDecryptPassword(
    username: String,
    context: Context?,
    result: BiometricPrompt.AuthenticationResult
  ): String? {

    // Migration path: on it, the same result's cipher is handed to biometricEncryptPassword to
    // re-encrypt the legacy password, and the plaintext is returned without reading the biometric
    // entry.
    if (isPasswordUpdateNeededForBiometricSecurity(username, context)) {
      // Need to fix the KeyStore to support Biometric Security.
      return updatePasswordSecurityToBiometricAndReturnPassword(username, context, result)
    }

    context?.let {
      val encryptedPasswordByteArray: ByteArray? = convertStringToByteArray(
        getEncryptedSharedPreferences(it)
          ?.getString("BIOMETRIC_PASSWORD_KEY", null)
      )
      val cipher: Cipher? = result.cryptoObject?.cipher
      val decryptedPasswordByteArray: ByteArray? = cipher?.doFinal(encryptedPasswordByteArray)
      decryptedPasswordByteArray?.let {
        val decryptedPasswordString =
          String(decryptedPasswordByteArray, Charset.defaultCharset())
        return decryptedPasswordString
      }
    }
    return null
  }

  /**
   * Is KeyStore needed to be updated?
   */

  internal fun isPasswordUpdateNeededForBiometricSecurity(
    username: String,
    context: Context?
  ): Boolean {
    val decryptedPassword: String? = decryptCredentials(username, context)
    return decryptedPassword?.isEmpty() == false
  }

  /**
   * Reads the legacy password, stores it through biometricEncryptPassword, then deletes the
   * keystore entry for the username and returns the plaintext; null only when the legacy read
   * gives null.
   */
  private fun updatePasswordSecurityToBiometricAndReturnPassword(
    username: String,
    context: Context?,
    result: BiometricPrompt.AuthenticationResult
  ): String? {
    // Get the encrypted password out of the KeyStore.
    val decryptedPassword: String? = decryptCredentials(username, context)
    // At this point the decryptedPassword is not null else we would not be in this function.
    decryptedPassword?.let { nonNullPassword ->
      // Encrypt the password and store it to shared preferences.
      biometricEncryptPassword(username, nonNullPassword, context, result)
      // Delete the encrypted string (decrypt version from Deprecated API) in the KeyStore
      deleteKey(username)
      return nonNullPassword
    }
    return null
  }

  /**
   * Reverses Arrays.toString: strip the brackets, split on ", ", and parse each piece as a signed
   * byte, so "[12, -5, 127]" becomes 12, -5, 127. Null or any text of two characters or fewer,
   * such as "[]", gives null. A piece outside -128..127 or not a number makes toByte throw
   * NumberFormatException to the caller.
   */
  internal fun convertStringToByteArray(encryptedPasswordString: String?): ByteArray? {
    var encryptedPasswordByteArray: ByteArray? = null
    encryptedPasswordString?.let {
      if (encryptedPasswordString.length > 2) {
        encryptedPasswordByteArray =
          encryptedPasswordString.replace("[", "")
            .replace("]", "")
            .let { cleanedUpString ->
              if (cleanedUpString.isNotEmpty()) {
                cleanedUpString.split(", ")
                  .let { listOfCharsAsStrings ->
                    if (listOfCharsAsStrings.isNotEmpty()) {
                      ByteArray(listOfCharsAsStrings.size)
                        .let { byteArray ->
                          listOfCharsAsStrings.forEachIndexed { index, s ->
                            byteArray[index] = s.toByte()
                          }
                          byteArray
                        }
                    } else {
                      null
                    }
                  }
              } else {
                null
              }
            }
      }
    }
    return encryptedPasswordByteArray

  }

  /**
   * Delete the key and entry from the KeyStore.
   */
  @JvmStatic
  fun deleteKey(
    username: String
  ): Boolean {
    // An empty username returns false without touching the keystore; trimming characters up to
    // space matches the alias used by encryptCredentials and decryptCredentials.
    if (username.isNotEmpty()) {
      return KeyStoreManager.deleteKey(username.trim { it <= ' ' })
    }
    return false
  }

  @JvmStatic
  fun purgeKeyStore(vararg preservingKeys: String): Boolean {
    // Hands the vararg straight through to KeyStoreManager.deleteAllKey.
    return KeyStoreManager.deleteAllKey(*preservingKeys)
  }

  @JvmStatic
  fun purgeFingerPrintKeyStore(): Boolean {
    return KeyStoreManager.deleteFingerPrint()
  }

  @JvmStatic
  fun listKeys(): List<String> {
    // The cast requires KeyStoreManager.listKeys to return an ArrayList; any other List type
    // throws ClassCastException.
    return KeyStoreManager.listKeys() as ArrayList<String>
  }

  /**
   * Biometric Prompt Configuration
   */
  @JvmStatic
  fun initBiometric(
    isEnrolling: Boolean,
    fragmentActivity: FragmentActivity,
    authenticationCallback: BiometricPrompt.AuthenticationCallback
  ) {
    // When biometrics are not ready, no wrapper is built and any wrapper from an earlier call is
    // kept.
    if (isBiometricPromptReadyToUse(fragmentActivity)) {
      biometricPromptWrapper = BiometricPromptWrapper(
        fragmentActivity,
        authenticationCallback,
        isEnrolling
      )
    }
  }

  @JvmStatic
  fun initBiometric(
    isEnrolling: Boolean,
    fragment: Fragment,
    authenticationCallback: BiometricPrompt.AuthenticationCallback
  ) {
    // fragment.context is null for a detached fragment, and the !! in isBiometricPromptReadyToUse
    // then throws NullPointerException.
    if (isBiometricPromptReadyToUse(fragment.context)) {
      biometricPromptWrapper = BiometricPromptWrapper(
        fragment,
        authenticationCallback,
        isEnrolling
      )
    }
  }

  @JvmStatic
  fun biometricAuthenticate(username: String? = null) {
    // Calling this before a successful initBiometric does nothing, since the wrapper is still
    // null.
    biometricPromptWrapper?.let { it.authenticate(username) }
  }

  @JvmStatic
  fun biometricGateCheck() {
    biometricPromptWrapper?.gateCheck()
  }

  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  val fingerPrintAttempts: Int = 5

  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  /**
   * Set by initFingerprint to the listener handed to the fingerprint dialog.
   */
  var fingerPrintCallBack: FingerPrintCallBack? = null

  /**
   * Encrypted Shared Preference
   */
  private fun initEncryptedSharedPreferences(context: Context): SharedPreferences? {
    // Gets or creates an AES256-GCM master key, then opens the "encrypted_shared_prefs" file with
    // AES256-SIV key names and AES256-GCM values. A GeneralSecurityException or IOException is
    // logged and gives null. Nothing is cached, so every caller builds a new instance.
    var sharedPreferences: SharedPreferences? = null
    try {
      val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

      sharedPreferences =
        EncryptedSharedPreferences.create(
          "encrypted_shared_prefs", masterKey, context,
          EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
          EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: GeneralSecurityException) {
      e.printStackTrace()
      KPSecurityLog.i(
        TAG,
        "GeneralSecurityException for MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)"
      )
    } catch (e: IOException) {
      e.printStackTrace()
      KPSecurityLog.i(TAG, "IOException for EncryptedSharedPreferences")
    }

    return sharedPreferences
  }

  @JvmStatic
  fun encryptData(
    key: String?,
    value: String?,
    context: Context
  ): Boolean {

    // The !! turns unavailable preferences into a NullPointerException. commit writes
    // synchronously and returns whether it succeeded, and a null value removes the key under the
    // SharedPreferences contract.
    val sharedPreferences = initEncryptedSharedPreferences(context)!!

    return sharedPreferences
      .edit()
      .putString(key, value)
      .commit()
  }

  @JvmStatic
  fun decryptData(key: String?, context: Context): String? {

    val sharedPreferences = initEncryptedSharedPreferences(context)
    // A missing key and unavailable preferences both give "", so they cannot be told apart from a
    // stored empty string.
    return sharedPreferences?.getString(key, "") ?: ""
  }

  @JvmStatic
  fun getEncryptedSharedPreferences(
    context: Context
  ): SharedPreferences? {
    return initEncryptedSharedPreferences(context)
  }

  var counterTimer: Long
    @Deprecated(
      """no longer needed with new Biometric API.
      """
    )
    get() = mCounterTimer
    /**
     * Sets how long, in milliseconds, fingerprint stays disabled.
     * Values that are not larger than the current timer are ignored.
     *
     * @param counterTimer counter set in milliseconds.
     */
    @Deprecated(
      """no longer needed with new Biometric API
     
      """
    )
    set(counterTimer) {
      // Only a larger value is accepted: from 40000, setting 30000 is ignored and logged, while
      // 60000 is stored, after which 50000 is also ignored.
      if (counterTimer > mCounterTimer) {
        mCounterTimer = counterTimer
      } else {
        KPSecurityLog.i(TAG, "Counter Timer cannot be less then 40 seconds")
      }
    }

  val isCredentialSaved: Boolean
    get() = KeyStoreManager.isCredentialSaved()

  @Deprecated(
    """Use {@link #isBiometricPromptReadyToUse(Context)} instead.
     
      """
  )
  @JvmStatic
  fun isFingerprintAvailable(context: Context): Boolean {
    // Reports only whether fingerprint hardware exists, not enrollment; a SecurityException from a
    // missing permission gives false.
    return try {
      val fingerprintManager =
        context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
      fingerprintManager.isHardwareDetected
    } catch (e: SecurityException) {
      KPSecurityLog.i(
        TAG,
        "Security Exception for Fingerprint permission" + KPSecurityLog.getStackTraceString(e)
      )
      false
    }
  }

  @JvmStatic
  fun isBiometricHardwareAvailable(context: Context?): Boolean {
    val biometricManager = BiometricManager.from(context!!)
    // canAuthenticate is queried twice; any result other than the two hardware errors counts as
    // available, so a device with no enrolled biometric still returns true.
    return biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE &&
      biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
  }

  /**
   * True when the BiometricManager reports that biometric authentication can be used.
   */
  @JvmStatic
  fun isBiometricPromptReadyToUse(context: Context?): Boolean {
    // A null context throws NullPointerException through the !!.
    val biometricManager = BiometricManager.from(context!!)
    // Only BIOMETRIC_SUCCESS, meaning hardware present and a biometric enrolled, gives true; every
    // error code gives false.
    return when (biometricManager.canAuthenticate()) {
      BiometricManager.BIOMETRIC_SUCCESS -> true
      else -> false
    }
  }

  @Deprecated(
    """Use {@link #isBiometricPromptReadyToUse(Context)} or {@link #isBiometricHardwareAvailable(Context)} instead.
     
      """
  )
  @JvmStatic
  fun isFingerprintEnrolled(context: Context): Boolean {
    val fingerprintManager =
      context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
    var hasEnrolledFingerprints: Boolean
    try {
      // A SecurityException from a missing fingerprint permission is logged and treated as not
      // enrolled.
      hasEnrolledFingerprints = fingerprintManager.hasEnrolledFingerprints()
    } catch (e: SecurityException) {
      hasEnrolledFingerprints = false
      KPSecurityLog.i(
        TAG,
        "Security Exception for Fingerprint permission" + KPSecurityLog.getStackTraceString(e)
      )
    }

    return hasEnrolledFingerprints
  }

  @Deprecated(
    """Use {@link #isBiometricPromptReadyToUse(Context)} or {@link #isBiometricHardwareAvailable(Context)} instead.
     
      """
  )
  fun isLockScreenSecured(context: Context): Boolean {
    val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    // True when the keyguard is protected by a PIN, pattern, password or SIM lock.
    return keyguardManager.isKeyguardSecure
  }

  @Deprecated(
    """Use {@link #biometricEncryptPassword(username: String, password: String, context: Context?, result: BiometricPrompt.AuthenticationResult)} instead."""
  )
  @JvmStatic
  fun encryptCredentials(
    key: String,
    value: String,
    context: Context?
  ): Boolean {
    // An empty key or value returns false before the keystore is touched; the key is trimmed to
    // form the alias.
    if (key.isEmpty() || value.isEmpty()) {
      return false
    }
    return KeyStoreManager.initKeyStore(key.trim { it <= ' ' }, value, context!!)
  }

  @Deprecated(
    """Use {@link #biometricDecryptPassword(username: String, context: Context?, result: BiometricPrompt.AuthenticationResult)}  instead."""
  )
  @JvmStatic
  fun decryptCredentials(username: String, context: Context?): String? {
    // An empty username returns "" rather than null, which
    // isPasswordUpdateNeededForBiometricSecurity treats as nothing to migrate.
    return if (username.isNotEmpty()) {
      KeyStoreManager.decryptString(username.trim { it <= ' ' }, context!!)
    } else {
      ""
    }
  }

  @Deprecated(
    """Use {@link #initBiometric(boolean, Fragment, BiometricPrompt.AuthenticationCallback)} or {@link #initBiometric(boolean, FragmentActivity, BiometricPrompt.AuthenticationCallback)}
      to setup BiometricPrompt and {@link #biometricAuthenticate()} to show the Biometric UI.
     
      """
  )
  fun initFingerprint(
    fragmentManager: FragmentManager,
    fingerPrintListener: FingerPrintCallBack?,
    isEnrolling: Boolean,
    context: Context
  ) {
    // The dialog is shown only when fingerprint hardware exists and the fragment manager holds no
    // fragment tagged "FingerprintFragment".
    if (isFingerprintAvailable(context) && fragmentManager.findFragmentByTag("FingerprintFragment") == null) {
      fingerPrintCallBack = fingerPrintListener
      FingerPrintWrapper.showFragment(
        fragmentManager,
        FingerprintDialogFragment.Stage.FINGERPRINT,
        isEnrolling,
        fingerPrintListener
      )
    }
  }

  @Deprecated(
    """Use {@link #initBiometric(boolean, Fragment, BiometricPrompt.AuthenticationCallback)} or {@link #initBiometric(boolean, FragmentActivity, BiometricPrompt.AuthenticationCallback)}
      to setup BiometricPrompt and {@link #biometricAuthenticate()} to show the Biometric UI.
     
      """
  )
  fun initFingerprint(
    fragmentManager: FragmentManager,
    fingerPrintListener: FingerPrintCallBack?,
    context: Context
  ) {
    // Same as the overload above, but always in the non-enrolling mode.
    if (isFingerprintAvailable(context) && fragmentManager.findFragmentByTag("FingerprintFragment") == null) {
      fingerPrintCallBack = fingerPrintListener
      FingerPrintWrapper.showFragment(
        fragmentManager,
        FingerprintDialogFragment.Stage.FINGERPRINT,
        false,
        fingerPrintListener
      )
    }
  }

  /**
   * These texts last for the life of the process; nothing persists them.
   */
  fun setBiometricPromptEnrollCustomText(title: String, description: String) {
    enrollTitle = title
    enrollDescription = description
  }

  fun setBiometricPromptAuthCustomText(title: String, description: String) {
    authTitle = title
    authDescription = description
  }

  fun getBiometricPromptEnrollTitle(context: Context): String {
    return enrollTitle ?: context.getString(R.string.fingerprint_enroll_description)
  }

  fun getBiometricPromptEnrollDescription(context: Context): String {
    return enrollDescription ?: context.getString(R.string.fingerprint_description_header)
  }

  fun getBiometricPromptAuthTitle(context: Context): String {
    return authTitle ?: context.getString(R.string.fingerprint_sign_in_description)
  }

  fun getBiometricPromptAuthDescription(context: Context): String {
    return authDescription ?: context.getString(R.string.fingerprint_description_header)
  }

  @Deprecated(
    """Errors are no longer supported in FingerPrint Dialog UI. Call {@link #purgeKeyStore()} if password has changed.
     
      """
  )
  @JvmStatic
  fun passwordChanged(
    isDisabled: Boolean,
    context: Context
  ) {
    // Passing null uses the minimum disable length, 40 seconds with the default timer.
    disableFingerprint(isDisabled, context, null)
  }

  @JvmStatic
  @Deprecated(
    """no longer needed with new Biometric API.
     
       """
  )
  fun resetFingerPrintAttempts(context: Context) {
    // Resets the stored attempt counter to 0 through updateCount.
    updateCount(0, context)
  }

  @Deprecated(
    """no longer needed with new Biometric API
      """
  )
  fun retrieveCount(context: Context): Int {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    // Gives 0 when no count has been stored.
    return sharedPreferences.getInt(SHARED_PREFERENCE_KEY, 0)
  }

  @JvmStatic
  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  fun isDisabledInvalidAttempts(context: Context): Boolean {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    val isTimerActive = sharedPreferences.getBoolean(SHARED_PREFERENCE_KEY_SEC, false)
    val storedTimeFingerPrintEnabled =
      sharedPreferences.getLong(TIME_FINGERPRINT_IS_ENABLED_KEY, 0L)
    val currentSystemTime = System.currentTimeMillis()

    // A stored end time of 0 means no timed disable, so the flag is returned as stored. Once the
    // end time has passed, the flag and time are cleared and false is returned. Example: disabled
    // at T for 40 s, the end is T+40000 ms; at T+10000 this returns true, and at T+40000 it clears
    // and returns false.
    return if (storedTimeFingerPrintEnabled != 0L && currentSystemTime >= storedTimeFingerPrintEnabled) {
      // Enable FingerPrint
      sharedPreferences.edit()
        .putBoolean(SHARED_PREFERENCE_KEY_SEC, false)
        .putLong(TIME_FINGERPRINT_IS_ENABLED_KEY, 0)
        .apply()
      return false
    } else {
      // FingerPrint is disabled
      isTimerActive
    }
  }

  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  @JvmStatic
  fun isDisabledPasswordChanged(context: Context): Boolean {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    // Reads the same flag as isDisabledInvalidAttempts but ignores the end time, so it stays true
    // until another call clears the flag.
    return sharedPreferences.getBoolean(SHARED_PREFERENCE_KEY_SEC, false)
  }

  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  fun updateCount(data: Int, context: Context) {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    // apply writes asynchronously; a read right afterwards through the same preferences object
    // already sees the new value.
    sharedPreferences.edit()
      .putInt(SHARED_PREFERENCE_KEY, data)
      .apply()
  }

  /*
   * Stores the time until which fingerprint stays disabled. The length is given
   * in seconds and is never shorter than the counter timer.
   */
  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  @JvmStatic
  fun disableFingerprint(
    isDisabled: Boolean,
    context: Context,
    lengthOfDisable: Long?
  ) {

    // Integer division by 1000 gives whole seconds: 40000 ms becomes 40, and 45500 becomes 45.
    val minimumLength = mCounterTimer / 1000

    val currentSystemTime = System.currentTimeMillis()
    var timeToStopFingerPrintIn = minimumLength

    if (lengthOfDisable != null) {
      // A null length or one below the minimum falls back to the minimum: 30 becomes 40, and 120
      // stays 120, giving an end of now+120000 ms.
      if (lengthOfDisable >= minimumLength) {
        timeToStopFingerPrintIn = lengthOfDisable
      }
    }

    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    // The end time and flag go through one editor so they are applied together; with isDisabled
    // false, the end time is still stored but the flag stays false.
    sharedPreferences.edit()
      .putLong(
        TIME_FINGERPRINT_IS_ENABLED_KEY,
        currentSystemTime + timeToStopFingerPrintIn * 1000
      )
      .putBoolean(SHARED_PREFERENCE_KEY_SEC, isDisabled)
      .apply()
  }

  @Deprecated(
    """no longer needed with new Biometric API.
     
      """
  )
  fun saveCountDownServiceInfo(
    currentTime: Long,
    counter: Int,
    context: Context
  ) {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    // The time and counter stored here are read back by getTimeForCountDownService and
    // getCounterForCountDownService, each giving 0 when nothing has been stored.
    sharedPreferences.edit()
      .putInt(SHARED_PREFERENCE_SERVICE_COUNTER, counter)
      .putLong(SHARED_PREFERENCE_SERVICE, currentTime)
      .apply()
  }

  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  fun getTimeForCountDownService(context: Context): Long {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    return sharedPreferences.getLong(SHARED_PREFERENCE_SERVICE, 0)
  }

  @Deprecated(
    """no longer needed with new Biometric API
     
      """
  )
  fun getCounterForCountDownService(context: Context): Int {
    val sharedPreferences =
      context.getSharedPreferences("AndroidKeyStore", Context.MODE_PRIVATE)
    return sharedPreferences.getInt(SHARED_PREFERENCE_SERVICE_COUNTER, 0)
  }
}
