/*
 * Receives the OAuth result after the developer screen's email-mismatch interrupt. It is
 * registered as sessionController.oAuthHandler by showEmailMismatchInterrupt. Every callback
 * toasts and logs under the fragment's TAG. Success clears the progress bar and failure shows
 * SessionController's error dialog.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.util.Log
import android.widget.Toast

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class DeveloperOptionEmailMismatchAuthHandler constructor(private val fragment: DeveloperScreenFragment) :
        OAuthSessionHandler {

    /**
     * The session is not inspected. The progress bar is hidden after the toast and log are issued.
     */
    override fun success(session: OAuthSession) {
        Toast.makeText(this.fragment.mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
        Log.d(this.fragment.TAG, "Authenticate Success")
        ProgressHandler.hideProgressBar()
    }

    /**
     * The title feeds only the visible text, while the error dialog gets the whole AuthError.
     */
    override fun failure(authError: AuthError) {
        Toast.makeText(fragment.mContext, "Error: " + authError.title, Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Error: " + authError.title)
        SessionController.showErrorDialog(authError)
    }

    /**
     * Only feedback happens on cancel, and no cleanup is done by this handler.
     */
    override fun canceled() {
        Toast.makeText(fragment.mContext, "Cancelled", Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Cancelled")
    }
}
