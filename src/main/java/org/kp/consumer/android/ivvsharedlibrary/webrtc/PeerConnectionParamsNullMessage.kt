package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Error logging peerConnectionParameters is null
 */
internal object PeerConnectionParamsNullMessage : () -> String {
    override fun invoke(): String {
        // Fixed text for the case where peerConnectionParameters is null.
        return "peerConnectionParameters is null"
    }
}
