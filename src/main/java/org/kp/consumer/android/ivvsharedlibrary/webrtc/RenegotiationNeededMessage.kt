/*
 * Fixed log text written when the peer connection asks for renegotiation.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object RenegotiationNeededMessage : () -> String {
    override fun invoke() =
        "onRenegotiationNeeded"
}
