/*
 * Builds log text saying a codec can't be preferred without a media description line.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class NoMediaDescriptionMessage(
    private val codec: String
) : () -> String {
    override fun invoke(): String {
        return "No mediaDescription line, so can't prefer $codec"
    }
}
