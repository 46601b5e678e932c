/*
 * Receives fingerprint authentication outcomes: help messages, success, a rejected attempt, or a
 * failure.
 */
package org.kp.kpsecurity.fingerprint

interface InternalCallback {
    fun onHelp(helpMsgId: Int, helpString: CharSequence?)

    fun onAuthenticated()

    fun onAuthenticationFailed()

    fun onError(fingerPrintFailure: FingerprintUIHandler.FingerPrintFailure?)
}
