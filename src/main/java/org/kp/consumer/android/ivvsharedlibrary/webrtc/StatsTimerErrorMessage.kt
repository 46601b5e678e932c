/*
 * Log text for a statistics timer that could not be scheduled, including the full stack trace.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class StatsTimerErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "Can not schedule statistics timer ${e.stackTraceToString()}"
    }
}
