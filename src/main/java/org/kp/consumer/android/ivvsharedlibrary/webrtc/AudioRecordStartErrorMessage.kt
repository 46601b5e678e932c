package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.audio.JavaAudioDeviceModule

/**
 * This value will be invoked when [JavaAudioDeviceModule.AudioRecordErrorCallback.onWebRtcAudioRecordStartError] is called.
 * @param errorCode The Error code passed in onWebRtcAudioRecordStartError method.
 * @param errorMessage The Error message passed in onWebRtcAudioRecordStartError method.
 */
internal class AudioRecordStartErrorMessage(
    private val errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
    private val errorMessage: String
) : () -> String {
    /**
     * Output reads as "onWebRtcAudioRecordStartError: CODE. message", with CODE taken from the
     * enum's toString.
     */
    override fun invoke(): String {
        return "onWebRtcAudioRecordStartError: $errorCode. $errorMessage"
    }
}
