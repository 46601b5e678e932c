/*
 * Suspend function object that, when invoked, hands the captured user name and password to
 * SessionController.resolveOauthAuthenticate.
 */
package org.kp.mdk.kpconsumerauth.controller

internal class AuthenticateCoroutine (
    private val userName: String,
    private val password: String
): suspend () -> Unit {
    override suspend operator fun invoke() {
        SessionController.resolveOauthAuthenticate(userName, password)
    }
}
