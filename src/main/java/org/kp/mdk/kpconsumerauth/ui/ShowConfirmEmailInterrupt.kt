/*
 * Opens the confirm-email interrupt screen for testing. It starts the session activity, then puts
 * ConfirmEmailInterruptFragment into fragment_container with a fixed sample address and an
 * EMAIL_MISMATCH interrupt that has no user.
 */
package org.kp.mdk.kpconsumerauth.ui

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptType

suspend fun showConfirmEmailInterrupt(fragment: DeveloperScreenFragment) {
    // This is awaited before the transaction, because the transaction goes through
    // sessionController.activity.
    fragment.sessionController.startActivity()

    fragment.sessionController.activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ConfirmEmailInterruptFragment.newInstance("iamanemailaddress@mail.example", AuthInterrupt(null, InterruptType.EMAIL_MISMATCH)))
            .commit()
}
