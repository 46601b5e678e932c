package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message on Peer connection creation
 */
internal object CreatePeerConnectionMessage : () -> String {
    override fun invoke(): String {
        // Fixed text, logged when creation of a peer connection begins.
        return "Create peer connection."
    }
}
