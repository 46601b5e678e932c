/*
 * Log text naming the new signalling state, such as "PeerConnection SignalingState: STABLE".
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.PeerConnection

private class SignalingStateMessage(private val newState: PeerConnection.SignalingState) : () -> String {
    override fun invoke() =
        "PeerConnection SignalingState: $newState"
}
