package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message if peerconnection is null
 */
internal object PeerConnectionNullMessage : () -> String {
    override fun invoke(): String {
        // Fixed text for the case where the peer connection is null.
        return "Peerconnection is null"
    }
}
