/*
 * Builds the log text for a WebRTC audio recording error, with a fixed prefix.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class AudioRecordErrorMessage(private val errorMessage: String) : () -> String {
    override fun invoke() =
        "onWebRtcAudioRecordError: $errorMessage"
}
