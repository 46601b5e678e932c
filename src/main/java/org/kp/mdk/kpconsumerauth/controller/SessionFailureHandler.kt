/*
 * Handles a failed sign-in by recording the error's code, title and description with the injected
 * analytics, then passing the error to the OAuthSessionHandler given at construction.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class SessionFailureHandler(val oAuthHandler: OAuthSessionHandler) : (AuthError) -> Unit {

    override fun invoke(error: AuthError) {
        DaggerWrapper.getComponent(mContext).kpAnalytics.recordError(
            KPAnalyticsError(
                code = error.code,
                title = error.title,
                description = error.description
            )
        )
        // Analytics is recorded first, so the error is logged even if the handler's failure code
        // throws.
        oAuthHandler.failure(error)

    }

}
