/*
 * Routes a token refresh result to the handler by mapping success through
 * GetRefreshTokenTokensCoroutine and then failure through GetRefreshTokenErrorCoroutine, both as
 * suspending steps.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.ReauthResultHandler
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal suspend fun handleRefreshResult(
    result: Result<Tokens, AuthError>,
    handler: ReauthResultHandler
) = result.mapSuspending(GetRefreshTokenTokensCoroutine(handler)).mapFailureSuspending(
    GetRefreshTokenErrorCoroutine(handler)
)
