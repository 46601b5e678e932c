/*
 * Handles the result of a biometrics-driven login started from the developer screen. Each outcome
 * becomes a toast plus a debug log under the fragment's TAG. Success also dismisses the progress
 * bar, and failure opens SessionController's error dialog.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.util.Log
import android.widget.Toast

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class DeveloperOptionBiometricsAuthHandler constructor(private val fragment: DeveloperScreenFragment) :
        OAuthSessionHandler {

    /**
     * The OAuthSession argument goes unused. Success is signalled only through the toast, the log
     * and hiding the progress bar.
     */
    override fun success(session: OAuthSession) {
        Toast.makeText(fragment.mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Authenticate Success")
        ProgressHandler.hideProgressBar()
    }

    /**
     * The message is built from authError.title alone, and the full AuthError is then handed to
     * showErrorDialog.
     */
    override fun failure(authError: AuthError) {
        Toast.makeText(fragment.mContext, "Error: " + authError.title, Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Error: " + authError.title)
        SessionController.showErrorDialog(authError)
    }

    /**
     * Cancellation raises neither a dialog nor a progress-bar change, only the toast and the log
     * line.
     */
    override fun canceled() {
        Toast.makeText(fragment.mContext, "Cancelled", Toast.LENGTH_SHORT).show()
        Log.d(fragment.TAG, "Cancelled")
    }
}
