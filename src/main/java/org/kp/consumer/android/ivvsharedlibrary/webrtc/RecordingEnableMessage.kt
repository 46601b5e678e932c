package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message when recording of microphone input audio to file is enabled.
 */
internal object RecordingEnableMessage : () -> String {
    override fun invoke(): String {
        // Fixed text, logged when microphone input is set to be saved to a file.
        return "Enable recording of microphone input audio to file"
    }
}
