/*
 * Builds log text naming a codec and the entry of lines selected by i when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class FoundCodecLineMessage(
    private val codec: String,
    private val lines: Array<String>,
    private val i: Int
) : () -> String {
    override fun invoke(): String {
        return "Found $codec ${lines[i]}"
    }
}
