/*
 * Fixed log text written when the peer connection reports a removed stream.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object RemoveStreamMessage : () -> String {
    override fun invoke() =
        "PeerConnection onRemoveStream"
}
