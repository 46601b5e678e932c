package org.kp.mdk.kpconsumerauth.util

/**
 * Values shared by the sign-in flow.
 */
object Constants {
    /**
     * Values an authorization redirect carries in place of a code when the authorization failed
     * (the OAuth 2.0 error codes).
     */
    val AUTH_CODE_ERRORS = listOf(
        "invalid_request", "unauthorized_client", "access_denied", "unsupported_response_type",
        "invalid_scope", "server_error", "temporarily_unavailable", "login_required"
    )
}
