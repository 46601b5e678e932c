/*
 * Builds log text quoting the entry of lines selected by i, read when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class UpdateRemoteSdpLineMessage(
    private val lines: Array<String>,
    private val i: Int
) : () -> String {
    override fun invoke(): String {
        return "Update remote SDP line: ${lines[i]}"
    }
}
