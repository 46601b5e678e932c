/*
 * Builds log text reporting whether the ICE connection's receiving flag is now true or false.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class IceConnectionReceivingMessage(
    private val receiving: Boolean
) : () -> String {
    override fun invoke(): String {
        return "PeerConnection IceConnectionReceiving changed to $receiving"
    }
}
