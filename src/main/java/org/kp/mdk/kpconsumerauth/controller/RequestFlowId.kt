/*
 * Starts native sign-in by having the injected authentication instruction controller run the
 * GET_FLOW_ID instruction with the given credentials. The controller reports back through a
 * handler built here, whose result callback forwards to SessionController.processAuthResult.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.controller.SessionController.processAuthResult
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.authenticationInstructionController
import org.kp.mdk.kpconsumerauth.model.Instruction
import org.kp.mdk.kpconsumerauth.model.NativeAuthenticationFlowHandler
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError

private fun authenticationFlowHandler(): NativeAuthenticationFlowHandler {
    return object : NativeAuthenticationFlowHandler {
        /**
         * Intentionally does nothing when the request starts.
         */
        override fun authenticationRequestStarted() {
        }

        override suspend fun authenticationFlowResult(result: Result<Tokens, AuthError>) {
            processAuthResult(result)
        }
    }
}

internal suspend fun requestFlowId(username: String, password: String) {
    DaggerWrapper.getComponent(mContext).authenticationInstructionController.apply {
        // The handler must be set before handleInstruction so that this instruction's result
        // reaches processAuthResult.
        nativeAuthFlowHandler = authenticationFlowHandler()
        handleInstruction(username, password, Instruction.GET_FLOW_ID)
    }
}
