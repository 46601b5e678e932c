package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.audio.JavaAudioDeviceModule

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioTrackErrorCallback.onWebRtcAudioTrackStartError] is called.
 * @param errorCode The Error Code passed in onWebRtcAudioTrackStartError method.
 * @param errorMessage The Error message passed in onWebRtcAudioTrackStartError method.
 */
internal class AudioTrackStartErrorMessage(
    private val errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
    private val errorMessage: String
) : () -> String {
    /**
     * Output reads as "onWebRtcAudioTrackStartError: CODE. message", with CODE taken from the
     * enum's toString.
     */
    override fun invoke(): String {
        return "onWebRtcAudioTrackStartError: $errorCode. $errorMessage"
    }
}
