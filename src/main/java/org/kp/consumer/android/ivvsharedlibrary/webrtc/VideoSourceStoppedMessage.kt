/*
 * Gives the fixed message for a stopped video source, as a function that takes no arguments.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private data object VideoSourceStoppedMessage : () -> String {
    override fun invoke(): String {
        return "Stopped video source."
    }
}
