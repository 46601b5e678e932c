package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioRecordStateCallback.onWebRtcAudioRecordStop] is called.
 */
internal object AudioRecordStopMessage : () -> String {
    /**
     * Fixed text that pairs with the start message, so start and stop lines can be matched in
     * logs.
     */
    override fun invoke(): String {
        return "Audio recording stops"
    }
}
