/*
 * Serializable session holding an access token, an optional User and an optional AuthInterrupt,
 * constructible only within this module.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt

data class OAuthSession internal constructor(
    internal var mOauthAccessToken: String,
    internal val mUser: User?,
    internal val mAuthInterrupt: AuthInterrupt? = null
): Serializable {
    /**
     * The token field is a var inside the module, so two reads of this getter may return different
     * values.
     */
    val accessToken get() = mOauthAccessToken
    val user get() = mUser
    fun getAuthInterrupt() = mAuthInterrupt
}
