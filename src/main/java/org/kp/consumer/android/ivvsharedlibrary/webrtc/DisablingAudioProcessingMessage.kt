package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message when audio processing is disabled while creating the media constraints
 */
internal object DisablingAudioProcessingMessage : () -> String {
    /**
     * Fixed text, logged where audio processing is turned off in the media constraints.
     */
    override fun invoke(): String {
        return "Disabling audio processing"
    }
}
