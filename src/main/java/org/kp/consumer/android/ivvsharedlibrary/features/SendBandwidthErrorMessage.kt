/*
 * Holds an error string and returns it unchanged each time it is invoked as a function.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class SendBandwidthErrorMessage(private val errorMsg: String) : Function0<String> {
    override fun invoke(): String = errorMsg
}
