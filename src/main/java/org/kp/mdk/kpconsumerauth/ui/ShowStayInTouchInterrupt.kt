/*
 * Drives the Stay In Touch interrupt from the developer screen using a hard-coded user. The
 * extension first starts the session controller's activity. It then builds an anonymous
 * OAuthSessionHandler that reports each outcome by toast and debug log, and stores it on
 * sessionController. Only after that does it ask the interrupt controller, taken from the Dagger
 * component, to show an AuthInterrupt of type STAY_IN_TOUCH, so the handler is already in place
 * when the interrupt is requested.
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
 * Shows the Stay In Touch interrupt for a test user.
 */
internal suspend fun DeveloperScreenFragment.showStayInTouchInterrupt() {
    sessionController.startActivity()

    val oAuthHandler = object : OAuthSessionHandler {

        override fun success(session: OAuthSession) {
            Toast.makeText(mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Authenticate Success")
            ProgressHandler.hideProgressBar()
        }

        // Failure also opens the shared error dialog, passing the same AuthError whose title was
        // toasted.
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
    // The interrupt is built from this User, which carries only the two email fields.
    val authInterruptData = User(primaryEmail = "epicemail@company.example", emailAddress = "emailstring@company.example")
    DaggerWrapper.getComponent(SessionController.mContext).getInterruptController().showInterrupt(AuthInterrupt(authInterruptData, InterruptType.STAY_IN_TOUCH), null)
}
