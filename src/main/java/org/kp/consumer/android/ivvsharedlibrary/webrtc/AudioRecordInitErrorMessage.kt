package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioRecordErrorCallback.onWebRtcAudioRecordInitError] is called.
 * @param errorMessage The Error message passed in onWebRtcAudioRecordInitError method.
 */
internal class AudioRecordInitErrorMessage(private val errorMessage: String) : () -> String {
    /**
     * The prefix names the callback, so an empty errorMessage still leaves a recognizable log
     * line.
     */
    override fun invoke(): String {
        return "onWebRtcAudioRecordInitError: $errorMessage"
    }
}
