/*
 * Log text carrying the full text of a remote session description.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.SessionDescription

private class RemoteSdpMessage(private val origSdp: SessionDescription) : () -> String {
    override fun invoke() =
        "Remote SDP: ${origSdp.description}"
}
