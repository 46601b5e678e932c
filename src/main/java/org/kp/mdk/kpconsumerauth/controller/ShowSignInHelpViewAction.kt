/*
 * Opens the sign-in help screen, built from the stored environment and client info, and attaches
 * the caller's listener for a found user ID.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.ui.OnUserIDFoundListener
import org.kp.mdk.kpconsumerauth.ui.SignInHelpFragment

internal class ShowSignInHelpViewAction(private val userIDFoundCallback: OnUserIDFoundListener) :
    () -> Unit {
    override fun invoke() {

        val signInHelpFragment: SignInHelpFragment =
            SignInHelpFragment.newInstance(
                SessionController.mEnvironmentConfig,
                SessionController.mClientInfo
            )
        // The listener is attached before the fragment is handed to the helper.
        signInHelpFragment.setOnUserIDFoundListener(userIDFoundCallback)
        // Unlike the other back-stack screens in this package, this one is added under the tag
        // "HELP".
        SessionController.fragmentHelper.showAndAddToBackStackFragmentWithTag(
            signInHelpFragment,
            "HELP"
        )
    }
}
