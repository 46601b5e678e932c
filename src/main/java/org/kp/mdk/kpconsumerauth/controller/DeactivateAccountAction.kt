/*
 * Starts DeactivateAccountActivity from the shared SessionController context, but only when the
 * client info has a deactivate URL; otherwise invoking it does nothing.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Intent

import org.kp.mdk.kpconsumerauth.controller.SessionController.mClientInfo
import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.ui.DeactivateAccountActivity

/**
 * Launches the activity for account deactivation when a deactivate URL is configured.
 */
internal object DeactivateAccountAction : Function0<Unit> {
    override fun invoke() {
        if (mClientInfo.signInHelpDeactivateURL != null) {
            val deactivateAccount =
                Intent(
                    mContext,
                    DeactivateAccountActivity::class.java
                )
            // NEW_TASK lets the activity start from a context that is not itself an Activity, and
            // NO_ANIMATION suppresses the transition.
            deactivateAccount.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            mContext.startActivity(deactivateAccount)
        }
    }
}
