/*
 * Log text for a whole message string, built only when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventMessageLog(private val message: String) : () -> String {
    override fun invoke(): String = "message: $message"
}
