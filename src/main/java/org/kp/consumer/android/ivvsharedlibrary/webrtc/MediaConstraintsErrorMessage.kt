package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Log message for an error while creating the media constraints
 * @param errorMessage Error message
 */
internal class MediaConstraintsErrorMessage(private val errorMessage: String) : () -> String {
    /**
     * Returns errorMessage unchanged with no prefix, so the caller's text must carry its own
     * context.
     */
    override fun invoke(): String {
        return errorMessage
    }
}
