package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioTrackErrorCallback.onWebRtcAudioTrackInitError] is called.
 * @param errorMessage The Error message passed in onWebRtcAudioTrackInitError method.
 */
internal class AudioTrackInitErrorMessage(private val errorMessage: String) : () -> String {
    /**
     * A separate prefix from the track error message lets init failures be told apart in logs.
     */
    override fun invoke(): String {
        return "onWebRtcAudioTrackInitError: $errorMessage"
    }
}
