package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioTrackStateCallback.onWebRtcAudioTrackStart] is called.
 */
internal object AudioTrackStartMessage : () -> String {
    /**
     * Track callbacks cover audio playout, hence "playout" here rather than "recording".
     */
    override fun invoke(): String {
        return "Audio playout starts"
    }
}
