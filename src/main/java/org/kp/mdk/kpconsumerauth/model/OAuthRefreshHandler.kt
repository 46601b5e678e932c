/*
 * Serializable callbacks for re-authentication that deliver an OAuthSession on success or an
 * AuthError on failure.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.model.error.AuthError

interface OAuthRefreshHandler: Serializable {
    fun onSuccessfullReauthentication(session: OAuthSession)
    fun onFailedReauthentication(authError: AuthError)
}
