/*
 * Builds log text naming the video codec that PeerConnectionClient.getSdpVideoCodecName derives
 * from the parameters at invoke time.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class PreferredCodecMessage(
    private val parameters: PeerConnectionClient.PeerConnectionParameters
) : () -> String {
    override fun invoke(): String {
        return "Preferred video codec: " + PeerConnectionClient.getSdpVideoCodecName(parameters)
    }
}
