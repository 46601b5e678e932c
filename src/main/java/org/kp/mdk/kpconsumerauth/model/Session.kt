/*
 * Serializable session data holding the user, access token, ID token, cookies and interrupts,
 * exposed through public accessors over internal fields.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt

@Suppress("UNUSED")
data class Session(
    internal val mUser: User?,
    internal var mOauthAccessToken: String? = null,
    internal val mAuthInterruptList: List<AuthInterrupt>? = null,
    internal val mCookies: Map<String, String>? = null,
    internal var mIdToken: String? = null
) : Serializable {

    val user get() = mUser

    /**
     * Exposes the stored list cast to MutableList, or null when none is stored; the cast makes no
     * copy.
     */
    @Suppress("UNCHECKED_CAST")
    val authInterruptList get() = mAuthInterruptList as? MutableList<AuthInterrupt>

    var accessToken: String?
        get() = mOauthAccessToken
        set(accessToken) {
            mOauthAccessToken = accessToken
        }

    fun getIdToken() = mIdToken

    fun getCookies() = mCookies
}
