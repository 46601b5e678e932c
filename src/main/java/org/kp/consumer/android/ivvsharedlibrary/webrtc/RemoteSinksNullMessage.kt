package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message if remoteVideoTrack or remoteSinks is null
 */
internal object RemoteSinksNullMessage : () -> String {
    override fun invoke(): String {
        // One message covers both nulls, so the log cannot tell which one was missing.
        return "remoteVideoTrack or remoteSinks is null"
    }
}
