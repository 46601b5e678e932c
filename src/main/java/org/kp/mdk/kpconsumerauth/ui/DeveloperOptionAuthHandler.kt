/*
 * Reports how an OAuth attempt from the developer screen ended. Each callback shows a short toast
 * and logs the same text under the fragment's TAG, then success hides the progress bar and failure
 * passes the error to SessionController's dialog.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.util.Log
import android.widget.Toast

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class DeveloperOptionAuthHandler constructor(private val fragment: DeveloperScreenFragment) :
        OAuthSessionHandler {

    /**
     * The session object is ignored, and this is the only callback here that calls
     * ProgressHandler.hideProgressBar itself.
     */
    override fun success(session: OAuthSession) {
        Toast.makeText(fragment.mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Authenticate Success")
        ProgressHandler.hideProgressBar()
    }

    /**
     * If authError.title is null, Kotlin string concatenation still produces the text "Error:
     * null", so the toast and log never fail on it.
     */
    override fun failure(authError: AuthError) {
        Toast.makeText(fragment.mContext, "Error: " + authError.title, Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Error: " + authError.title)
        SessionController.showErrorDialog(authError)
    }

    /**
     * Cancel only informs the user; no dialog is shown and the progress bar is left alone here.
     */
    override fun canceled() {
        Toast.makeText(fragment.mContext, "Cancelled", Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Cancelled")
    }
}
