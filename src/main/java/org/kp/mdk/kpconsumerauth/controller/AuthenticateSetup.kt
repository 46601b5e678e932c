/*
 * Prepares native sign-in. Invoking it stores the handler in SessionController, clears the
 * biometric enrollment flag, shows the native sign-in screen, then records two analytics view
 * entries.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.StringUtils

internal class AuthenticateSetup (
    private val handler: OAuthSessionHandler
): () -> Unit {
    override fun invoke() {
        SessionController.oAuthHandler = handler
        // Cleared on every setup, so a true value from an earlier flow does not carry into this
        // sign-in.
        SessionController.userIntendsToEnrollInBiometrics = false
        SessionController.showNativeSignIn()
        // The extra value is "_ADA" only when TalkBack is on, and null otherwise.
        DaggerWrapper.getComponent(SessionController.mContext).libUtil.createAnalyticsEntry(SessionController.mContext,
            "FrontDoor Sign-In",
            if (AccessibilityUtil.isTalkbackEnabled(SessionController.mContext)) "_ADA" else null,
            KPAnalytics.EventType.VIEW
        )
        // Logs the Chrome version from StringUtils as this entry's extra value.
        DaggerWrapper.getComponent(SessionController.mContext).libUtil.createAnalyticsEntry(
            SessionController.mContext, "Reported Chrome version: ",
            StringUtils.getChromeVersion(SessionController.mContext), KPAnalytics.EventType.VIEW
        )
    }
}
