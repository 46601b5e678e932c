/*
 * Returns a constant warning text only when invoked, as a no-argument function passed to logging.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

/**
 * Message indicating missing video capturer
 */
internal object VideoCapturerMissingMessage :()->String{
    override fun invoke(): String {
       return  "Video call enabled but no video capturer provided."
    }

}
