/*
 * A singleton function object that returns fixed log text on every call.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal object FlexFecTrialMessage : () -> String {
    override fun invoke(): String {
        return "Enable FlexFEC field trial."
    }
}
