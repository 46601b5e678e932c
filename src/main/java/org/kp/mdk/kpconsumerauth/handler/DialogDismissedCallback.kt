package org.kp.mdk.kpconsumerauth.handler

/**
 * Told when a dialog the library showed for the client has been dismissed.
 */
interface DialogDismissedCallback {
    fun dialogHasBeenDismissed()
}
