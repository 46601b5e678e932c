/*
 * Fixed log text written once the peer connection has finished closing.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object PeerConnectionClosedMessage : () -> String {
    override fun invoke() =
        "Closing peer connection done."
}
