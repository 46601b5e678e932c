/*
 * Log text for an interrupted video source stop; when the exception has no message, fixed text is
 * used instead.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class StopVideoSourceErrorMessage(private val e: InterruptedException) :
    () -> String {
    override fun invoke(): String {
        return "Couldnt stop video source ${e.localizedMessage ?: "Error closing video source"}"
    }
}
