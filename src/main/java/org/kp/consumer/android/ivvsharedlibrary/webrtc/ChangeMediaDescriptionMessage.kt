/*
 * Builds log text showing the old media description line, taken from lines at mLineIndex when
 * invoked, and its replacement.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class ChangeMediaDescriptionMessage(
    private val lines: Array<String>,
    private val mLineIndex: Int,
    private val newMLine: String
) : () -> String {
    override fun invoke(): String {
        return "Change media description from: ${lines[mLineIndex]} to $newMLine"
    }
}
