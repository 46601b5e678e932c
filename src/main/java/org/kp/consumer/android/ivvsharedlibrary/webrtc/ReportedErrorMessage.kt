/*
 * Log text for a peer connection error, prefixed with "Peerconnection error:".
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class ReportedErrorMessage(private val errorMessage: String) : () -> String {
    override fun invoke(): String {
        return "Peerconnection error: $errorMessage"
    }
}
