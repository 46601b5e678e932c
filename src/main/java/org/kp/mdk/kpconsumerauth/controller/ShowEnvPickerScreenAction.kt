/*
 * Builds an environment picker fragment from jsonEnv and passes it to SessionController's shared
 * fragment helper, which shows it and adds it to the back stack.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.ui.EnvironmentPickerFragment

internal class ShowEnvPickerScreenAction(private val jsonEnv: Int) : () -> Unit {
    override fun invoke() {

        val envPickerFragment: EnvironmentPickerFragment =
            EnvironmentPickerFragment.newInstance(jsonEnv)
        SessionController.fragmentHelper.showAndAddToBackStackFragment(envPickerFragment)
    }
}
