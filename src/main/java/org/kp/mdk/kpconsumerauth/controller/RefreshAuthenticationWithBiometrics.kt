package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.authRepository
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError

/** refreshes the tokens on the IO dispatcher, then on the main thread processes the new tokens or returns the
 * error through [SessionController.returnSession] */
internal class RefreshAuthenticationWithBiometrics(private val refreshToken: String) {
    suspend fun run() {
        // The token refresh runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val res = DaggerWrapper.getComponent(SessionController.mContext).authRepository.refreshTokens(refreshToken)
            // The result is handled on the main thread, and run() returns only after this block
            // ends. A failure is returned as Err with a null third argument.
            withContext(Dispatchers.Main) {
                res.mapSuspending { tokens: Tokens ->
                    SessionController.processTokenResponseOrError(tokens)
                }.mapFailureSuspending { error: AuthError ->
                    SessionController.returnSession(Err(error), SessionController.oAuthHandler, null)
                }
            }
        }
    }
}
