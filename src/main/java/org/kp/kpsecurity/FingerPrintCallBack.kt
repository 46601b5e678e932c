/*
 * Receives fingerprint outcomes: success, an error with a failure value, a rejected attempt, help
 * text, and the end of a reset timer.
 */
package org.kp.kpsecurity

import org.kp.kpsecurity.fingerprint.FingerprintUIHandler

interface FingerPrintCallBack {
    fun onAuthenticated()
    fun onError(fingerPrintFailure: FingerprintUIHandler.FingerPrintFailure?)
    fun onAuthenticationFailed()
    fun onHelp(helpMsgId: Int, helpString: CharSequence?)
    fun onResetTimerCompleted()
}
