/*
 * Fixed log text written once the peer connection has been created.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private data object PeerConnectionCreatedMessage : () -> String {
    override fun invoke(): String {
        return "Peer connection created."
    }
}
