/*
 * Serializable callback receiving a reauthentication outcome, either an OAuthSession or an
 * AuthError.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.model.error.AuthError

interface ReauthResultHandler: Serializable {
    fun reauthResultAvailable(session:OAuthSession)
    fun reauthResultAvailable(authError: AuthError)
}
