/*
 * A singleton function object that returns fixed onAddStream log text on every call.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal object PeerConnectionAddStreamMessage : () -> String {
    override fun invoke(): String {
        return "PeerConnection onAddStream"
    }
}
