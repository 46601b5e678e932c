/*
 * Suspend success callback that passes a non-null access token, with the handler, to
 * SessionController.updateAccessToken; a null access token skips the update.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.ReauthResultHandler
import org.kp.mdk.kpconsumerauth.model.Tokens

internal class GetRefreshTokenTokensCoroutine (
    private val handler: ReauthResultHandler
): suspend (Tokens) -> Unit {
    override suspend operator fun invoke(tokens: Tokens) {
        tokens.accessToken?.let {
            SessionController.updateAccessToken(it, handler)
        }
    }

}
