package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message for create offer sdp message
 */
internal object CreateOfferMessage : () -> String {
    override fun invoke(): String {
        // Fixed text, logged when the peer connection creates an SDP offer.
        return "PC Create OFFER"
    }
}
