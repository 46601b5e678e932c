package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioTrackErrorCallback.onWebRtcAudioTrackError] is called.
 * @param errorMessage The Error message passed in onWebRtcAudioTrackError method.
 */
internal class AudioTrackErrorMessage(private val errorMessage: String) : () -> String {
    /**
     * The prefix names the callback, so the log line shows which track error fired.
     */
    override fun invoke(): String {
        return "onWebRtcAudioTrackError: $errorMessage"
    }
}
