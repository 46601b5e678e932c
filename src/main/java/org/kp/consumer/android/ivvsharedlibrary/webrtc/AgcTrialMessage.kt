/*
 * A singleton function object that returns fixed log text on every call.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal object AgcTrialMessage : () -> String {
    override fun invoke(): String {
        return "Disable WebRTC AGC field trial."
    }
}
