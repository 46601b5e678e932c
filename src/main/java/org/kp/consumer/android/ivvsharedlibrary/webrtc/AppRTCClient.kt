package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * A signalling channel for a call, and the events it delivers. The video visit signals through
 * the conference API instead, so no channel implements this here; VideoFragment receives its
 * events.
 */
interface AppRTCClient {

    /**
     * What a channel learns when it joins a room: whether this side makes the offer, and the
     * remote offer and candidates when the other side made it.
     */
    class SignalingParameters(
        val initiator: Boolean,
        val offerSdp: SessionDescription?,
        val iceCandidates: List<IceCandidate>?
    )

    interface SignalingEvents {
        fun onConnectedToRoom(params: SignalingParameters?)

        fun onRemoteDescription(sdp: SessionDescription?)

        fun onRemoteIceCandidate(candidate: IceCandidate?)

        fun onRemoteIceCandidatesRemoved(candidates: Array<out IceCandidate>?)

        fun onChannelClose()

        fun onChannelError(description: String?)
    }
}
