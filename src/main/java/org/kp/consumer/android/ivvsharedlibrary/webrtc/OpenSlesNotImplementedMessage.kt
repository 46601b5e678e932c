/*
 * Fixed log text saying the external OpenSLES audio device module is not implemented.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object OpenSlesNotImplementedMessage : () -> String {
    override fun invoke() =
        "External OpenSLES ADM not implemented yet."
}
