/*
 * Runs the same developer-screen flow as the Stay In Touch helper, except that the interrupt shown
 * is of type TNC_365. A handler that toasts and logs success, failure or cancellation is assigned
 * to sessionController before the interrupt controller from the Dagger component is asked to show
 * the interrupt. Because of that order, the handler is set before the request is made.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.util.Log
import android.widget.Toast
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptType
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.User
import org.kp.mdk.kpconsumerauth.model.error.AuthError

/**
 * Shows the Terms and Conditions interrupt for a test user.
 */
internal suspend fun DeveloperScreenFragment.showTncInterrupt() {
    sessionController.startActivity()

    val oAuthHandler = object : OAuthSessionHandler {

        // Of the three callbacks, only success hides the progress bar.
        override fun success(session: OAuthSession) {
            Toast.makeText(mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Authenticate Success")
            ProgressHandler.hideProgressBar()
        }

        override fun failure(authError: AuthError) {
            Toast.makeText(mContext, "Error: " + authError.title, Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Error: " + authError.title)
            SessionController.showErrorDialog(authError)
        }

        override fun canceled() {
            Toast.makeText(mContext, "Cancelled", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Cancelled")
        }
    }

    sessionController.oAuthHandler = oAuthHandler
    val authInterruptData = User(primaryEmail = "epicemail@company.example", emailAddress = "emailstring@company.example")
    // The second argument to showInterrupt is passed as null here.
    DaggerWrapper.getComponent(SessionController.mContext).getInterruptController().showInterrupt(AuthInterrupt(authInterruptData, InterruptType.TNC_365), null)
}
