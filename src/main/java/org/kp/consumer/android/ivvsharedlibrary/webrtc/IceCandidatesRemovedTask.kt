/*
 * Runnable that forwards removed ICE candidates, which may be a null array, to the client's events
 * listener.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.IceCandidate

internal class IceCandidatesRemovedTask(
    private val observer: PeerConnectionClient.PCObserver,
    private val candidates: Array<IceCandidate>?
) : Runnable {

    override fun run() {
        observer.client.events.onIceCandidatesRemoved(candidates)
    }
}
