/*
 * A timer task that reads the client's stats property on the shared executor rather than on the
 * timer's own thread.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import java.util.TimerTask

private class StatsTimerTask(private val client: PeerConnectionClient) :
    TimerTask() {
    override fun run() {
        PeerConnectionClient.executor.execute {
            client.stats
        }
    }
}
