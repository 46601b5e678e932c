/*
 * Holds shared values for the security code: the Android Keystore alias and provider name, AES-GCM
 * and RSA-OAEP cipher strings, string keys, the TLS and X.509 types used by the certificate code,
 * and three durations in milliseconds.
 */
package org.kp.kpsecurity

import android.security.keystore.KeyProperties

object AppConstants {
    const val FINGERPRINT_ALIAS = "KPSecurityKey"
    const val PROVIDER_KEY = "AndroidKeyStore"
    /**
     * These are not the mode values of javax.crypto.Cipher, which are 1 and 2, so the two sets
     * cannot be swapped.
     */
    const val ENCRYPT_MODE = 0
    const val DECRYPT_MODE = 1
    const val ALGORITHM_AES = KeyProperties.KEY_ALGORITHM_AES
    const val AES_GCM_NO_PADDING = "AES/GCM/NoPadding"
    const val ALGORITHM_RSA = KeyProperties.KEY_ALGORITHM_RSA
    const val RSA_ECB_0AEPSHA256 = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
    const val OAEP_PADDING = "OAEPWithSHA-256AndMGF1Padding"
    const val SECRET_KEY = "secretKey"
    const val BIOMETRIC_PASSWORD_KEY = "BIOMETRIC_PASSWORD_KEY"
    const val BIOMETRIC_PASSWORD_IV_KEY = "BIOMETRIC_PASSWORD_IV_KEY"
    const val SSL_TYPE = "TLS"
    const val CERTIFICATE_TYPE = "X.509"
    const val ERROR_TIMEOUT_MILLIS: Long = 1200
    const val TIMER_INTERVAL_MILLIS: Long = 1000
    const val SUCCESS_DELAY_MILLIS: Long = 1300

}
