/*
 * Fixed log text written when the RtcEventLog is disabled.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private data object RtcEventLogDisabledMessage : () -> String {
    override fun invoke(): String {
        return "RtcEventLog is disabled."
    }
}
