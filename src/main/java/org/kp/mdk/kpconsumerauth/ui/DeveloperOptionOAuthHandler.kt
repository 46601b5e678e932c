/*
 * Turns the end of a developer-screen OAuth login into visible feedback. Each outcome is shown as
 * a toast and a debug log keyed by the fragment's TAG. Success hides the progress indicator and
 * failure escalates to SessionController's error dialog.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.util.Log
import android.widget.Toast

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class DeveloperOptionOAuthHandler constructor(private val fragment: DeveloperScreenFragment) :
        OAuthSessionHandler {

    /**
     * The result session is discarded. Success means toast, log, then hiding the progress bar.
     */
    override fun success(session: OAuthSession) {
        Toast.makeText(this.fragment.mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
        Log.d(this.fragment.TAG, "Authenticate Success")
        ProgressHandler.hideProgressBar()
    }

    /**
     * The toast and log show only authError.title, and showErrorDialog receives the complete
     * error.
     */
    override fun failure(authError: AuthError) {
        Toast.makeText(fragment.mContext, "Error: " + authError.title, Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Error: " + authError.title)
        SessionController.showErrorDialog(authError)
    }

    /**
     * Cancel shows and logs "Cancelled" and does nothing else.
     */
    override fun canceled() {
        Toast.makeText(fragment.mContext, "Cancelled", Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Cancelled")
    }
}
