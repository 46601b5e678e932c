package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message when recording of input audio is requested but not supported for OpenSL ES.
 */
internal object OpenSlesRecordingMessage : () -> String {
    override fun invoke(): String {
        // Logged when file recording of input is requested on the OpenSL ES path, which does not
        // support it.
        return "Recording of input audio is not supported for OpenSL ES"
    }
}
