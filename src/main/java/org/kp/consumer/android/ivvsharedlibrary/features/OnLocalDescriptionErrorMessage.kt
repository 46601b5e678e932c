/*
 * Holds an error text given at construction and returns it unchanged when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class OnLocalDescriptionErrorMessage(private val errorMsg: String) : () -> String {
    override fun invoke(): String = errorMsg
}
