/*
 * Log text that combines an event name with its message, built only when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventMessageDetailsLog(private val event: String, private val message: String) : () -> String {
    override fun invoke(): String = "event: $event message: $message"
}
