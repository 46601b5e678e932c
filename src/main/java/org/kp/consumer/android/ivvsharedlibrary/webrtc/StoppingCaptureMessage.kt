/*
 * Fixed log text written when video capture starts stopping.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object StoppingCaptureMessage : () -> String {
    override fun invoke() =
        "Stopping capture."
}
