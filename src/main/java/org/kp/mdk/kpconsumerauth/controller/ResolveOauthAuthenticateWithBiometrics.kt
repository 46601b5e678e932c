package org.kp.mdk.kpconsumerauth.controller

import kotlin.jvm.internal.Ref

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil

/**
 * Asks the event handler whether sign-in is allowed. If it is not, the refresh token is revoked and
 * the OAuth flow is canceled; otherwise the user is either sent to native sign-in or signed in with
 * the stored refresh token after the biometric check.
 */
suspend fun SessionController.resolveOauthAuthenticateWithBiometrics(shouldAllowSignIn: Ref.BooleanRef) {
    // Without an event handler the value already in the Ref stands; the result is written back so
    // the caller can read it afterwards.
    if (mEventHandler != null) {
        shouldAllowSignIn.element = mEventHandler?.shouldAllowSignIn() ?: true
    }
    if (!shouldAllowSignIn.element) {
        refreshTokenController.revokeRefreshToken(
            mContext,
            oauthRequestBuilder,
            oauthRequests
        )
        oAuthHandler.canceled()
        ProgressHandler.hideProgressBar()
    } else if (!isReadyToGateCheckWithBiometrics()) {
        ProgressHandler.hideProgressBar()
        userIntendsToEnrollInBiometrics = true
        showNativeSignIn()
    } else {
        // mContext is replaced by the started activity before the re-validation and analytics
        // calls below use it.
        mContext = startActivity()
        // Re-validation goes through the biometric prompt; otherwise the stored refresh token is
        // handed over directly.
        if (refreshTokenController.needsReValidation()) {
            refreshTokenController.refreshLastValidatedTimeWithBiometrics(
                mContext, activity, biometricAuthenticationHandler
            )
        } else {
            biometricAuthenticationHandler.success(retrieveRefreshToken())
            activity?.finish()
            val analyticsWrapper = DaggerWrapper.getComponent(mContext)
            val analyticsName = "FrontDoor Biometric Sign-In"
            analyticsWrapper.libUtil.createAnalyticsEntry(
                mContext,
                analyticsName,
                if (AccessibilityUtil.isAccessibilityEnabled(mContext)) "_ADA" else null,
                KPAnalytics.EventType.VIEW
            )
        }
    }
}
