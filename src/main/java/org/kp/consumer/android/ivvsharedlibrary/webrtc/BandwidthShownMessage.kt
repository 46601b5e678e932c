/*
 * Fixed log text written when the bandwidth message has been shown.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object BandwidthShownMessage : () -> String {
    override fun invoke() =
        "Bandwidth message shown"
}
