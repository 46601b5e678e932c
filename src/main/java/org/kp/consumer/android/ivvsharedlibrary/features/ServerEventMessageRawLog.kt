/*
 * Log text for a raw message, in the same format as the other message logs.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventMessageRawLog(private val message: String) : () -> String {
    override fun invoke(): String = "message: $message"
}
