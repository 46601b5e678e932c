/*
 * Suspending callbacks reporting that a one-time code was accepted or failed with an AuthError.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.model.error.AuthError

interface MfaFlowHandler: Serializable {
    suspend fun onCodeAccepted()
    suspend fun onOtpFailure(error: AuthError)
}
