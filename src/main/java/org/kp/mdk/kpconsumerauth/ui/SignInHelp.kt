package org.kp.mdk.kpconsumerauth.ui

/**
 * The help screens a link into FragmentHostActivity can open, by the path of its URI.
 */
enum class SignInHelp(val path: String) {
    MENU("/signinhelp"),
    TERMS("/termsandconditions"),
    PRIVACYPOLICY("/privacypolicy")
}
