/*
 * Shows the terms and conditions screen, built from the stored environment and client info,
 * through showFragment rather than the back-stack call.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.ui.TNCFragment

internal object ShowTermsAndConditionsWebViewAction : () -> Unit {
    override fun invoke() {

        val tncFragment: TNCFragment = TNCFragment.newInstance(SessionController.mEnvironmentConfig, SessionController.mClientInfo)
        SessionController.fragmentHelper.showFragment(tncFragment)
    }
}
