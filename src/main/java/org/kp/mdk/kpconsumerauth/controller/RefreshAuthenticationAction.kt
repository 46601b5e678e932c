/*
 * Chooses the re-authentication route when this action is invoked as a plain function. It wraps
 * the handler in a ReauthResultHandler whose two overloads forward success or failure, then checks
 * SessionController's refresh-token state. The handler is passed on only in the refresh-token
 * branch.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.OAuthRefreshHandler
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.ReauthResultHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

//If a refresh token exists and needs no re-validation, refresh with it; otherwise show the native sign-in
internal class RefreshAuthenticationAction(private val handler: OAuthRefreshHandler) : () -> Unit {
    override fun invoke() {
        // A new adapter is built on each invoke, so results go to this action's handler.
        val reauthResultHandler = object : ReauthResultHandler {
            override fun reauthResultAvailable(session: OAuthSession) {
                handler.onSuccessfullReauthentication(session)
            }

            override fun reauthResultAvailable(authError: AuthError) {
                handler.onFailedReauthentication(authError)
            }
        }
        // Because && short-circuits, needsReValidation is consulted only when a token exists.
        if (SessionController.refreshTokenController.refreshTokenExists(SessionController.mContext)
            && !SessionController.refreshTokenController.needsReValidation()
        ) {
            SessionController.getRefreshToken(reauthResultHandler)
        } else {
            // Nothing here passes the handler to sign-in.
            SessionController.showNativeSignIn()
        }
    }
}
