/*
 * Opens the forgot-user-ID screen on the back stack. As a stateless object, it reads the
 * environment and client info from SessionController on every invoke.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.ui.ForgotUserIDFragment

internal object ShowForgotUserIdAction : () -> Unit {
    override fun invoke() {

        val forgotUserIDFragment: ForgotUserIDFragment =
            ForgotUserIDFragment.newInstance(SessionController.mEnvironmentConfig, SessionController.mClientInfo)
        SessionController.fragmentHelper.showAndAddToBackStackFragment(forgotUserIDFragment)
    }
}
