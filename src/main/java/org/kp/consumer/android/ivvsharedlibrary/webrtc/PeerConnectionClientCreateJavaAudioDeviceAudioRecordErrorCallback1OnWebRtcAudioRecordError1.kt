package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Prefixes the error text with the callback name so its source shows in the log.
 */
private class PeerConnectionClientCreateJavaAudioDeviceAudioRecordErrorCallback1OnWebRtcAudioRecordError1(private val errorMessage: String) : () -> String {
    override fun invoke() =
        "onWebRtcAudioRecordError: $errorMessage"
}
