/*
 * Caps the bitrate of every encoding on the local video sender, at the rate in kbps the caller
 * gives, or removes the cap when that rate is null.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log

private class SetVideoMaxBitrateTask(
    private val client: PeerConnectionClient,
    private val maxBitrateKbps: Int?
) : Runnable {
    override fun run() {
        // With no connection or sender, or after an error, the task returns without logging
        // anything.
        if (client.peerConnection == null || client.localVideoSender == null || client.isError) {
            return
        }
        Log.info({
            "Requested max video bitrate: $maxBitrateKbps"
        })
        if (client.localVideoSender == null) {
            Log.warning({
                "Sender is not ready."
            })
            return
        }
        val parameters = client.localVideoSender!!.parameters
        // With no encodings there is nothing to cap, so the parameters are left unchanged.
        if (parameters.encodings.size == 0) {
            Log.warning({
                "RtpParameters are not ready."
            })
            return
        }
        for (encoding in parameters.encodings) {
            // Kbps are turned into bps, so 800 gives 800000, and a null rate clears the limit.
            encoding.maxBitrateBps =
                if (maxBitrateKbps == null) null else maxBitrateKbps * 1000
        }
        // When the sender refuses the update an error is logged, and the "Configured" message
        // below is still written.
        if (!client.localVideoSender!!.setParameters(parameters)) {
            Log.error({
                "RtpSender.setParameters failed."
            })
        }
        Log.info({
            "Configured max video bitrate to: $maxBitrateKbps"
        })
    }
}
