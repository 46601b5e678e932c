/*
 * Runnable that hands an ICE candidate to the client's events, then to videoView along with the
 * connection's local description.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.IceCandidate

internal class IceCandidateTask(
    private val observer: PeerConnectionClient.PCObserver,
    private val candidate: IceCandidate
) : Runnable {

    override fun run() {
        observer.client.events.onIceCandidate(candidate)
        // Read once into a local, so the null check and the call use one value.
        val connection = observer.client.peerConnection
        if (connection != null) {
            observer.client.videoView.sendNewCandidate(connection.localDescription, candidate)
        } else {
            Log.error { "PeerConnection is null" }
        }
    }
}
