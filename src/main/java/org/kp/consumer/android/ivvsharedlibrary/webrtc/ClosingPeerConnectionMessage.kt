/*
 * Fixed log text written when the peer connection starts closing.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object ClosingPeerConnectionMessage : () -> String {
    override fun invoke() =
        "Closing peer connection."
}
