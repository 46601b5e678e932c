/*
 * Callbacks for native sign-in: a plain start notice and a suspending result carrying either
 * Tokens or an AuthError.
 */
package org.kp.mdk.kpconsumerauth.model

import org.kp.mdk.kpconsumerauth.model.error.AuthError

interface NativeAuthenticationFlowHandler {
    suspend fun authenticationFlowResult(result: Result<Tokens, AuthError>)
    fun authenticationRequestStarted()
}
