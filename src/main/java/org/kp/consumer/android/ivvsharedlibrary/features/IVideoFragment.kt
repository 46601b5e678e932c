/*
 * Declares what a video fragment must provide: bandwidth, resolution and packet-loss queries,
 * signaling hooks carrying WebRTC session descriptions, ICE candidates and answers, waiting-screen
 * toggles, and a mutable, nullable peer connection client.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.model.PacketLoss
import org.kp.consumer.android.ivvsharedlibrary.util.Resolution
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

interface IVideoFragment {
    fun shouldAppendFHD():Boolean
    fun changeSelfNetworkVisibility(visibility:Int)
    fun sendLowbandwidthMessage(value:Boolean)
    fun sendMidQueue()
    fun getInitalCallBandwidth(): Resolution
    fun getPacketLostDescription():PacketLoss?
    fun sendNewCandidate(sdp: SessionDescription, candidate: IceCandidate)
    fun showWaitingFragment()
    fun hideWaitingFragment()
    fun gotToAnswer(css: String, answer: String)
    var peerConnectionClient: PeerConnectionClient?
}
