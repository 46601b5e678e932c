/*
 * Signs the current session out using state shared on SessionController. If a refresh token
 * exists, its last validated time is cleared, and the token is revoked only when biometric opt-in
 * is off. Otherwise, the access token is revoked for a session with both a token and a user.
 * Stored sessions are then cleared, the handler is notified and an analytics view event is logged.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.controller.SessionController.clearStoredSessions
import org.kp.mdk.kpconsumerauth.controller.SessionController.getPreferenceController
import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.controller.SessionController.oauthRequestBuilder
import org.kp.mdk.kpconsumerauth.controller.SessionController.oauthRequests
import org.kp.mdk.kpconsumerauth.controller.SessionController.refreshTokenController
import org.kp.mdk.kpconsumerauth.controller.SessionController.session
import org.kp.mdk.kpconsumerauth.controller.SessionController.signOffAuditLogHelper
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.SignOutHandler

/**
 * Signs the user out, revoking the refresh and access tokens if necessary, clearing out stored
 * values, and then calls onSessionSignOutCompletion.
 */
internal class SessionSignOutAction(
    private val signOutHandler: SignOutHandler
) : Function0<Unit> {
    override fun invoke() {
        // Records whether the refresh token was revoked, which decides whether the access-token
        // revoke below is skipped.
        var revokeCalledCompleted = false

        if (refreshTokenController.refreshTokenExists(mContext)) {

            //Clear out the Last Validated Time
            refreshTokenController.clearLastValidatedTime()

            if (!getPreferenceController(mContext).getBiometricOptIn()) {
                revokeCalledCompleted = true

                refreshTokenController.revokeRefreshToken(
                    mContext,
                    oauthRequestBuilder,
                    oauthRequests
                )
            }
        }

        // The audit log and access-token revoke both need a non-empty access token and a user, so
        // a null session skips both.
        if (session?.accessToken?.isNotEmpty() == true && session?.user != null) {
            signOffAuditLogHelper()

            if (!revokeCalledCompleted) {
                refreshTokenController.revokeAccessToken(
                    mContext,
                    oauthRequestBuilder,
                    oauthRequests,
                    session?.accessToken
                )
            }
        }
        // Runs whichever token branches were taken, so stored sessions are cleared and the handler
        // is notified even when nothing was revoked.
        clearStoredSessions()
        signOutHandler.onSessionSignOutCompletion()
        DaggerWrapper.getComponent(
            mContext
        ).libUtil.createAnalyticsEntry(
            mContext,
            "Session Signed-Out", null, KPAnalytics.EventType.VIEW
        )
    }
}
