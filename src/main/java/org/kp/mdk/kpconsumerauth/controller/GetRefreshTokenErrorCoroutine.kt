/*
 * Suspend error callback that passes the AuthError unchanged to the captured handler's
 * reauthResultAvailable.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.ReauthResultHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class GetRefreshTokenErrorCoroutine (
    private val handler: ReauthResultHandler
): suspend (AuthError) -> Unit {
    override suspend operator fun invoke(e: AuthError) {
        handler.reauthResultAvailable(e)
    }

}
