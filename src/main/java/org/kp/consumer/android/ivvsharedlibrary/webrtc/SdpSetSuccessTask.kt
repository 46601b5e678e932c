package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class SdpSetSuccessTask(private val observer: PeerConnectionClient.SDPObserver) : Runnable {
    override fun run() {
        with(Log) {
            with(observer.client) {
                // This is a no-op when the connection is null or an error was recorded. Both flags
                // are read from the client when the runnable runs, not when it was created.
                if (peerConnection == null || isError) return
                info({ "onSetSuccess " })
                // isInitiator picks the branch. Which description is already present tells the
                // branch which of the two set calls just finished.
                if (isInitiator) {
                    // Initiator: once the local SDP is set, the remote SDP is applied next.
                    if (peerConnection!!.remoteDescription == null) {
                        info({ "Initiator Local SDP set succesfully" })
                        Log.info({ "Initiator Local SDP set succesfully" })
                        events.onLocalDescription(observer.client.localSdp)
                        peerConnection!!.setRemoteDescription(observer.client.sdpObserver, observer.client.remoteSDP)
                    } else {
                        // Here both descriptions are set on the initiator side, so queued
                        // candidates are drained and ICE connected is reported (the fragment then
                        // acks the call, which starts its media).
                        info({ "Initiator Remote SDP set succesfully" })
                        drainCandidates()
                        events.onIceConnected()
                    }
                } else {
                    // Non-initiator: once the local SDP is set, queued candidates are drained.
                    if (peerConnection!!.localDescription != null) {
                        info({ "Not Initiator Local SDP set succesfully" })
                        events.onLocalDescription(observer.client.localSdp)
                        drainCandidates()
                    } else {
                        // The remote description was set while no local one exists yet, so nothing
                        // else happens on this path.
                        info({ "Not Initiator Remote SDP set succesfully" })
                    }
                }
            }
        }
    }
}
