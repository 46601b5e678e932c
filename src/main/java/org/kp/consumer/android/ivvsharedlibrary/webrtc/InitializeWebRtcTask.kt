/*
 * Runnable that initializes PeerConnectionFactory with the client's app context, the given field
 * trials and the internal tracer enabled.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.PeerConnectionFactory

internal class InitializeWebRtcTask(
    private val client: PeerConnectionClient,
    private val fieldTrials: String
) : Runnable {
    override fun run() {
        Log.info { "Initialize WebRTC. Field trials: $fieldTrials" }
        // Logging comes first, so the trials string is recorded even if initialize throws.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(client.appContext)
                .setFieldTrials(fieldTrials)
                .setEnableInternalTracer(true)
                .createInitializationOptions()
        )
    }
}
