/*
 * Runs the email-mismatch interrupt through the interrupt controller instead of building the
 * screen directly. It starts the session activity, installs the developer email-mismatch handler,
 * then takes interruptController from the Dagger component and asks it to show an EMAIL_MISMATCH
 * interrupt.
 */
package org.kp.mdk.kpconsumerauth.ui

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.interruptController
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptType
import org.kp.mdk.kpconsumerauth.model.User

suspend fun showEmailMismatchInterrupt(fragment: DeveloperScreenFragment) {
    fragment.sessionController.startActivity()
    // Registered before showInterrupt, so DeveloperOptionEmailMismatchAuthHandler is already in place when the
    // interrupt starts.
    fragment.sessionController.oAuthHandler = DeveloperOptionEmailMismatchAuthHandler(fragment)
    // The component is looked up from SessionController.mContext, so that context must already be
    // set when this runs.
    val interruptController = DaggerWrapper.getComponent(SessionController.mContext).interruptController
    // Only the last two of the User's nine fields are filled, both with sample addresses. The
    // other fields and the second showInterrupt argument are null.
    interruptController.showInterrupt(AuthInterrupt(User(null, null, null, null, null, null, null, "emailstring@mail.example", "epicemail@mail.example"), InterruptType.EMAIL_MISMATCH), null)
}
