/*
 * Refreshes the session tokens by reading the stored refresh token, asking the injected auth
 * repository to exchange it, and then handing the result to handleRefreshResult.
 */
package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.controller.SessionController.refreshTokenController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.authRepository
import org.kp.mdk.kpconsumerauth.model.ReauthResultHandler

internal suspend fun refreshToken(handler: ReauthResultHandler) {
    val refreshToken = refreshTokenController.retrieveRefreshToken(mContext)
    val result = DaggerWrapper.getComponent(mContext)
        .authRepository.refreshTokens(refreshToken)
    // Only the handler callbacks are moved to Dispatchers.Main; the token retrieval and repository
    // call run on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        handleRefreshResult(result, handler)
    }
}
