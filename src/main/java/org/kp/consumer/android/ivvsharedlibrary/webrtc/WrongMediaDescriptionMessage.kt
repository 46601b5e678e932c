/*
 * Builds log text quoting a media description line rejected as badly formatted.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class WrongMediaDescriptionMessage(
    private val mLine: String
) : () -> String {
    override fun invoke(): String {
        return "Wrong SDP media description format: $mLine"
    }
}
