/*
 * Runs once a local session description has been created: unless the connection is gone or in
 * error, it logs that description and hands the client's stored localSdp to the call request
 * event.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.SessionDescription

internal class SdpCreateSuccessTask(private val observer: PeerConnectionClient.SDPObserver, private val origSdp: SessionDescription) : Runnable {
    override fun run() {
        with(Log) {
            with(observer.client) {
                // A closed connection or an earlier error stops the task here, so no call request
                // is sent.
                if (peerConnection == null || isError) return
                info({ "Local SDP: ${origSdp.description}" })
                info({ "Set local SDP from ${origSdp.type}" })
                events.onCallRequest(observer.client.localSdp)
            }
        }
    }
}
