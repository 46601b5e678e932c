/*
 * Shows the unknown-interrupt screen for testing. It starts the session activity, then replaces
 * fragment_container with UnknownInterruptFragment for an UNKNOWN interrupt that has no user.
 */
package org.kp.mdk.kpconsumerauth.ui

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptType

suspend fun showUnknownInterrupt(fragment: DeveloperScreenFragment) {
    // This must finish before the fragment manager of sessionController.activity is used below.
    fragment.sessionController.startActivity()

    fragment.sessionController.activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, UnknownInterruptFragment.newInstance(AuthInterrupt(null, InterruptType.UNKNOWN)))
            .commit()
}
