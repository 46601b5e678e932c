package org.kp.consumer.android.ivvsharedlibrary.features

/**
 * Holds an error text given at construction and returns it unchanged when invoked.
 */
internal class WaitingRoomErrorMessage(private val errorMessage: String) : () -> String {
    override fun invoke(): String = errorMessage
}
