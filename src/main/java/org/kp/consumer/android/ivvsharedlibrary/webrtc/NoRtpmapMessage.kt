/*
 * Builds log text saying no rtpmap was found for a codec.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class NoRtpmapMessage(
    private val codec: String
) : () -> String {
    override fun invoke(): String {
        return "No rtpmap for $codec codec"
    }
}
