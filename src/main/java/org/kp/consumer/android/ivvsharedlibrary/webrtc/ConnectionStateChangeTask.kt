/*
 * Runnable that logs a peer connection state; a null state is printed as the text null.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.PeerConnection

internal class ConnectionStateChangeTask(
    private val newState: PeerConnection.PeerConnectionState?
) : Runnable {

    override fun run() {
        Log.info { "PeerConnection PeerConnectionState: $newState" }
    }
}
