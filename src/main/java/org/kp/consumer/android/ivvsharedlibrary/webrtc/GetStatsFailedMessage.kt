/*
 * Fixed log text written when a getStats request returns false.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private data object GetStatsFailedMessage : () -> String {
    override fun invoke(): String {
        return "getStats() returns false!"
    }
}
