/*
 * Log text that is exactly the EGL release error message it is given.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class EglReleaseErrorMessage(private val message: String) : () -> String {
    override fun invoke() =
        message
}
