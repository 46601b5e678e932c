/*
 * Signs the user out in a fixed order. It sends a sign-off audit log when a user is signed in,
 * revokes the refresh token, clears stored sessions, records that no OAuth user was previously
 * signed in, and logs a "Signed-Out" analytics view. Only after all of that does it call the
 * handler's completion.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.SignOutHandler

internal class SignOutAction(private val signOutHandler: SignOutHandler) : () -> Unit {
    override fun invoke() {

        // Send sign-off audit log for a signed-in user
        if (SessionController.session != null && SessionController.session?.user != null) {
            // The audit call is reached only when both the session and its user are non-null. A
            // session with no user skips the audit log, but the rest of sign-out still runs.
            SessionController.signOffAuditLogHelper()
        }

        // Revocation is requested before clearStoredSessions runs on the next step.
        SessionController.refreshTokenController.revokeRefreshToken(
            SessionController.mContext,
            SessionController.oauthRequestBuilder,
            SessionController.oauthRequests
        )

        SessionController.clearStoredSessions()

        // The flag is set to false through the preference controller for the shared context.
        SessionController.getPreferenceController(SessionController.mContext).setOauthUserPreviouslySignedIn(false)

        // ANALYTICS
        val libUtil = DaggerWrapper.getComponent(SessionController.mContext).libUtil
        // The analytics entry is written before the completion handler, so it is recorded even if
        // the handler throws.
        libUtil.createAnalyticsEntry(
            SessionController.mContext,
            "Signed-Out",
            null,
            KPAnalytics.EventType.VIEW
        )

        // Pass back Completion Handler
        signOutHandler.onSignOutCompletion()
    }
}
