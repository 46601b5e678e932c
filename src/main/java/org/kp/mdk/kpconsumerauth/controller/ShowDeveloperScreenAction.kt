/*
 * Action object, called like a plain function, that opens the developer screen fragment and adds
 * it to the back stack.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.ui.DeveloperScreenFragment

internal object ShowDeveloperScreenAction : () -> Unit {
    override fun invoke() {
        val developerScreenFragment = DeveloperScreenFragment.newInstance()
        SessionController.fragmentHelper.showAndAddToBackStackFragment(developerScreenFragment)
    }
}
