package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Fixed message text; it takes no arguments, so it is a single object.
 */
private data object PeerConnectionClientStats1 : () -> String {
    override fun invoke(): String {
        return "getStats() returns false!"
    }
}
