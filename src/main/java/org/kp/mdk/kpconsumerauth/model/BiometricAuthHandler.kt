package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * Provides callback for biometric authentication.
 */
interface BiometricAuthHandler : Serializable {
    /**
     * Defines what to do when a biometric auth is successful
     */
    fun success(refreshToken: String)

    /**
     * Defines action required if the biometric auth fails
     */
    fun failure(authError: Int? = null)

    /**
     * Defines steps to be executed in any of the hard error conditions resulting in a consumer having
     * to fall back to username/password for sign in.
     */
    fun error(authError: Int)
}
