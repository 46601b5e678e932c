/*
 * Shows the update-email interrupt screen for testing. It starts the session activity, then swaps
 * UpdateEmailInterruptFragment into fragment_container.
 */
package org.kp.mdk.kpconsumerauth.ui

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptType

suspend fun showUpdateEmailInterrupt(fragment: DeveloperScreenFragment) {
    fragment.sessionController.startActivity()

    // The interrupt passed is typed EMAIL_MISMATCH and carries a null user, just like the
    // confirm-email screen's interrupt.
    fragment.sessionController.activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, UpdateEmailInterruptFragment.newInstance(AuthInterrupt(null, InterruptType.EMAIL_MISMATCH)))
            .commit()
}
