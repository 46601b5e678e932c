/*
 * Runnable that logs a new ICE connection state; a null state appears as the text null.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.PeerConnection

internal class IceConnectionStateChangeTask(private val newState: PeerConnection.IceConnectionState?) : Runnable {
    override fun run() {
        Log.info { "PeerConnection IceConnectionState: $newState" }

        val state = PeerConnection.IceConnectionState.COMPLETED
    }
}
