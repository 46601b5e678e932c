package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.PeerConnectionFactory

/**
 * Log message for information network mask about the peer conenction factory.
 * @param options [PeerConnectionFactory.Options] object
 */
internal class NetworkIgnoreMaskMessage(private val options: PeerConnectionFactory.Options) :
    () -> String {
    override fun invoke(): String {
        // Reads networkIgnoreMask when invoked rather than at construction, so later edits to
        // options are reflected.
        return "Factory networkIgnoreMask option: ${options.networkIgnoreMask}"
    }
}
