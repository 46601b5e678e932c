/*
 * Builds log text announcing a new data channel by its label.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.DataChannel

internal class NewDataChannelMessage(
    private val dc: DataChannel
) : () -> String {
    override fun invoke(): String {
        return "New Data channel ${dc.label()}"
    }
}
