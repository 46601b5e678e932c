/*
 * Builds log text pairing an ICE candidate, possibly null, with the observer's iceState as read at
 * invoke time.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.IceCandidate

internal class IceCandidateMessage(
    private val observer: PeerConnectionClient.PCObserver,
    private val candidate: IceCandidate?
)  : () -> String {
    override fun invoke(): String {
        return "PeerConnection OnIceCandidate: $candidate state: ${observer.iceState}"

    }
}
