/*
 * Log text giving the reason the peer connection's selected ICE candidate pair changed.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.CandidatePairChangeEvent

private class SelectedCandidatePairChangedMessage(private val event: CandidatePairChangeEvent) : () -> String {
    override fun invoke() =
        "PeerConnection Selected candidate pair changed because: ${event.reason}"
}
