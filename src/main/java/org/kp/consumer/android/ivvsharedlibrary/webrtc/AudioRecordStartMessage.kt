package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioRecordStateCallback.onWebRtcAudioRecordStart] is called.
 */
internal object AudioRecordStartMessage : () -> String {
    /**
     * Fixed text for record start; this single object serves every call.
     */
    override fun invoke(): String {
        return "Audio recording starts"
    }
}
