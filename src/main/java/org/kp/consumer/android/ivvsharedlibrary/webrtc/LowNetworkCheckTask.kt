/*
 * A timer task that requests the peer connection's stats and, while shouldLogBlueTriangleLog is
 * set, counts one more completed second and passes the reports to the low-network check.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import java.util.TimerTask
import org.webrtc.StatsObserver

class LowNetworkCheckTask(private val client: PeerConnectionClient) : TimerTask() {
    override fun run() {
        if (client.peerConnection != null) {
            client.peerConnection!!.getStats(StatsObserver { statsReports ->
                if (client.shouldLogBlueTriangleLog) {
                    client.numberOfCompletedSeconds += 1
                    // appContext and videoView must be non-null by the time stats arrive, or the
                    // !! throws.
                    client.checkAndShowLowNetwork(
                        client.appContext!!, statsReports, client.videoView!!
                    )
                }
            }, null)
        }
    }
}
