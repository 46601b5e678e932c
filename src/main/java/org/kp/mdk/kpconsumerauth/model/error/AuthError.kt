/*
 * Carries an authentication failure as a code string with optional title, description, sign-on
 * service headers, status and user. The is*Error checks classify that code by matching it against
 * each error-code enum.
 */
package org.kp.mdk.kpconsumerauth.model.error

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.model.User

data class AuthError(
    var code: String,
    var title: String? = null,
    var description: String? = null,
    var ciamSignOnServiceHeaders: Map<String, List<String>>? = null,
    var ciamSignOnServiceStatusCode: Int? = null,
    var user: User? = null
) : Serializable {
    fun isBusinessError() = BusinessErrorCode.enumContains(code)
    fun isSystemError() = AuthErrorCode.enumContains(code)
    fun isOAuthRequestError() = OAuthRequestErrorCode.enumContains(code)
    fun isTokenRequestError() = TokenRequestErrorCode.enumContains(code)
}
