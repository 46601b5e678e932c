package org.kp.consumer.android.ivvsharedlibrary.webrtc

import kotlin.jvm.internal.Ref

/**
 * Log message for an error while creating the PeerConnectionFactory, read from a String reference
 * @param errorMsg String reference to error message
 */
internal class FactoryErrorMessageRef(private val errorMsg: Ref.ObjectRef<String>) : () -> String {
    override fun invoke(): String {
        // Reads element at call time, so a change made to the reference after construction shows
        // up in the log.
        return errorMsg.element
    }
}
