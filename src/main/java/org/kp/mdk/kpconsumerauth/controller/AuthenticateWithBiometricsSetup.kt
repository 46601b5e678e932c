/*
 * Starts biometric sign-in. Invoking it stores the handler in SessionController, asks
 * SessionController to resolve biometric authentication, then logs a view analytics entry.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil

internal class AuthenticateWithBiometricsSetup (
    private val handler: OAuthSessionHandler
): () -> Unit {
    override fun invoke() {
        SessionController.oAuthHandler = handler
        SessionController.resolveOauthAuthenticateWithBiometrics()
        // Picks the "_ADA" suffix with AccessibilityUtil.isAccessibilityEnabled, not the TalkBack
        // check that AuthenticateSetup uses.
        DaggerWrapper.getComponent(SessionController.mContext).libUtil.createAnalyticsEntry(SessionController.mContext,
            "FrontDoor Biometric Sign-In ",
            if (AccessibilityUtil.isAccessibilityEnabled(SessionController.mContext)) "_ADA" else null,
            KPAnalytics.EventType.VIEW
        )
    }
}
