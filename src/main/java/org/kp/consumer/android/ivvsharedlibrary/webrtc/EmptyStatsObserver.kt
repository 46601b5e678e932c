/*
 * A StatsObserver whose onComplete ignores the reports, so any stats it receives are dropped
 * without effect.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.StatsObserver
import org.webrtc.StatsReport

private data object EmptyStatsObserver : StatsObserver {
    @Suppress("EmptyFunctionBlock")
    override fun onComplete(reports: Array<out StatsReport>?) {
    }
}
