/*
 * Handles a completed sign-in session. When an access token is present, it records analytics,
 * marks first-time sign-in in preferences, and stores a new OAuthSession in SessionController. If
 * a session could be built, it reports that session to the handler and closes the sign-in view. It
 * also sends a fingerprint audit log when biometrics were used. A session without an access token
 * goes to handleOAuthFailure instead.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.controller.SessionController.TAG
import org.kp.mdk.kpconsumerauth.controller.SessionController.deviceLog
import org.kp.mdk.kpconsumerauth.controller.SessionController.fragmentHelper
import org.kp.mdk.kpconsumerauth.controller.SessionController.getPreferenceController
import org.kp.mdk.kpconsumerauth.controller.SessionController.handleOAuthFailure
import org.kp.mdk.kpconsumerauth.controller.SessionController.getInitializedAuditLogHelper
import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.controller.SessionController.oAuthSession
import org.kp.mdk.kpconsumerauth.controller.SessionController.autoFillUsernameHint
import org.kp.mdk.kpconsumerauth.controller.SessionController.userAuthenticatingWithBiometrics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.AuditLog
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.Session

internal class SessionSuccessHandler(val oAuthHandler: OAuthSessionHandler) : (Session) -> Unit{
    override fun invoke(session: Session) {
        // Only accessToken is checked here, but the OAuthSession below is built from
        // mOauthAccessToken, which may still be null.
        if (session.accessToken != null) {
            DaggerWrapper.getComponent(mContext).libUtil
                .createAnalyticsEntry(
                    mContext,
                    "Signed in Through Ping Access Token",
                    null,
                    KPAnalytics.EventType.VIEW
                )
            getPreferenceController(mContext).setIsFirstTimeSignin()
            // The shared oAuthSession is overwritten on every call and becomes null when
            // mOauthAccessToken is null, in which case success is not called.
            oAuthSession =
                session.mOauthAccessToken?.let { OAuthSession(it, session.mUser) }
            oAuthSession?.let {
                oAuthHandler.success(it)
                DaggerWrapper.getComponent(mContext).libUtil
                    .createAnalyticsEntry(
                        mContext,
                        "Signed in successfully",
                        null,
                        KPAnalytics.EventType.VIEW
                    )
                // A failure to dismiss the view is only logged, because success has already been
                // reported; the username hint is cleared only if dismissal did not throw.
                try {
                    fragmentHelper.fragmentOnBackPressedLogic()
                    autoFillUsernameHint = null
                } catch (e: Exception) {
                    deviceLog?.e(TAG, "Failed to dismiss sign in view: $e")
                }
            }
            // The audit log is sent whenever this flag is set, even if no OAuthSession was created
            // above.
            if (userAuthenticatingWithBiometrics) {
                getInitializedAuditLogHelper().sendAuditLog(
                    mContext,
                    AuditLog.AuditLogType.SIGN_ON_FINGERPRINT
                )
            }
        } else {
            handleOAuthFailure(oAuthHandler)
        }
    }
}
