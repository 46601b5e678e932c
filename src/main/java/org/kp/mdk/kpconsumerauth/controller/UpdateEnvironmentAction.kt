/*
 * Switches to a new environment by storing env on SessionController, then calling initialize again
 * with the stored context, client info, OAuth client info and event handler, and returning its
 * result.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

internal class UpdateEnvironmentAction(private val env: EnvironmentConfig) : () -> SessionController {
    override fun invoke(): SessionController {

        // This must come first, because initialize is passed the stored field rather than env
        // directly.
        SessionController.mEnvironmentConfig = env
        return SessionController.initialize(
            SessionController.mContext,
            SessionController.mEnvironmentConfig,
            SessionController.mClientInfo,
            SessionController.mOAuthClientInfo,
            SessionController.mEventHandler
        )
    }
}
