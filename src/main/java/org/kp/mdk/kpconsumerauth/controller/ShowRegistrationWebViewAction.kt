/*
 * Opens the self-registration screen, built from SessionController's stored environment and client
 * info, and adds it to the back stack through the shared fragment helper.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.ui.SelfRegisterFragment

internal object ShowRegistrationWebViewAction : () -> Unit {
    override fun invoke() {

        val selfRegisterFragment: SelfRegisterFragment =
            SelfRegisterFragment.newInstance(SessionController.mEnvironmentConfig, SessionController.mClientInfo)
        SessionController.fragmentHelper.showAndAddToBackStackFragment(selfRegisterFragment)
    }
}
