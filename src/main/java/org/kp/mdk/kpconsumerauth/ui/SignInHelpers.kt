package org.kp.mdk.kpconsumerauth.ui

/**
 * The links under the native sign-in form.
 */
enum class SignInHelpers {
    SIGN_IN_HELP, TNC, PRIVACY, REGISTER
}
