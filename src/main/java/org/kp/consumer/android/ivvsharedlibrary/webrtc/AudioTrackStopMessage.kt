package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioTrackStateCallback.onWebRtcAudioTrackStop] is called.
 */
internal object AudioTrackStopMessage : () -> String {
    override fun invoke(): String {
        // Fixed text that pairs with the playout start message, so both transitions show in logs.
        return "Audio playout stops"
    }
}
