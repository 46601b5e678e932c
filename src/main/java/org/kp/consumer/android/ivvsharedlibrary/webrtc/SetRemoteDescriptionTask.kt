/*
 * Applies a remote session description to the peer connection, always treating it as an ANSWER,
 * with the client's sdpObserver receiving the result.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.SessionDescription

private class SetRemoteDescriptionTask(
    private val client: PeerConnectionClient,
    private val sdp: SessionDescription
) : Runnable {
    override fun run() {
        val pcLocal = client.peerConnection
        // With no connection, or after an error, the description is not applied.
        if (pcLocal == null || client.isError) {
            return
        }
        var sdpDescription = sdp.description
        Log.info({
            "Remote SDP: ${sdp.description}"
        })
        // Whatever type the given description has, it is rebuilt as an ANSWER and only its text
        // carries over.
        val sdpRemote = SessionDescription(SessionDescription.Type.ANSWER, sdpDescription)
        pcLocal.setRemoteDescription(client.sdpObserver, sdpRemote)
    }
}
