package org.kp.mdk.kpconsumerauth.model

/**
 * Told when a sign-out has finished. signOut reports through onSignOutCompletion (which falls back
 * to signOutCompleted), sessionSignOut through onSessionSignOutCompletion; a caller overrides the
 * ones it needs.
 */
abstract class SignOutHandler {
    open fun signOutCompleted() {}

    open fun onSignOutCompletion() = signOutCompleted()

    open fun onSessionSignOutCompletion() {}
}
