/*
 * Log text naming a new ICE gathering state, such as "PeerConnection IceGatheringState: COMPLETE".
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.PeerConnection

private class IceGatheringStateMessage(private val newState: PeerConnection.IceGatheringState) : () -> String {
    override fun invoke() =
       "PeerConnection IceGatheringState: $newState"
}
