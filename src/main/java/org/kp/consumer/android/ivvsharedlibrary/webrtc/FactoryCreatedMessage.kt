package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Information message regarding peer connection factory creation
 */
internal object FactoryCreatedMessage : () -> String {
    override fun invoke(): String {
        // Fixed text, logged once the factory has been built.
        return "Peer connection factory created."
    }
}
