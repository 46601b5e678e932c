package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message for an error while creating the PeerConnectionFactory
 * @param errorMsg Error message string
 */
internal class FactoryErrorMessage(private val errorMsg: String) : () -> String {
    override fun invoke(): String {
        // Passes errorMsg through untouched, so callers must supply the full context.
        return errorMsg
    }
}
