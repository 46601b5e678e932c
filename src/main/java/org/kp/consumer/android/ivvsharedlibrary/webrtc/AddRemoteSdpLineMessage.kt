/*
 * Builds log text naming an SDP line, read from a shared mutable reference only when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import kotlin.jvm.internal.Ref

internal class AddRemoteSdpLineMessage(
    private val bitrateSet: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke(): String {
        return "Add remote SDP line: ${bitrateSet.element}"
    }
}
