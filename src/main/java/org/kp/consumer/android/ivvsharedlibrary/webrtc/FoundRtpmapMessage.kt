/*
 * Builds log text from a codec, a shared rtpmap reference and a shared line index; both Ref values
 * are read when invoked, not when built.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import kotlin.jvm.internal.Ref

internal class FoundRtpmapMessage(
    private val codec: String,
    private val codecRtpMap: Ref.ObjectRef<String>,
    private val lines: Array<String>,
    private val rtpmapLineIndex: Ref.IntRef
) : () -> String {
    override fun invoke(): String {
        return "Found $codec rtpmap ${codecRtpMap.element} at ${lines[rtpmapLineIndex.element]}"
    }
}
