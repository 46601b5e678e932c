package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Message indicating creating peer connection factory initialization error.
 */
internal object FactoryNotInitializedMessage :()->String {
    override fun invoke(): String {
       // Logged when a peer connection is requested before the factory has been initialized.
       return "Creating peer connection without initializing factory."
    }
}
