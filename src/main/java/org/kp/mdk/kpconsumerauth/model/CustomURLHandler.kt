package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * Set by a client that shows sign-in help, terms and conditions and the privacy policy itself
 * instead of the library's screens.
 */
interface CustomURLHandler : Serializable {
    fun handleSignInHelp()

    fun handleTNC()

    fun handlePrivacyPolicy()
}
