package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Message if peer connection factory object is null
 */
internal object FactoryMissingMessage : () -> String {
    override fun invoke(): String {
        // Fixed text for the case where the factory object is null.
        return "PeerConnection factory is not created"
    }
}
