/*
 * Wraps a fixed error string as a function that returns it when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class JoinConferenceErrorMessage(private val errorString: String) : () -> String {
    override fun invoke(): String {
        return errorString
    }
}
