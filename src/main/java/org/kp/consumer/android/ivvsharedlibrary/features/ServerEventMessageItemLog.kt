/*
 * Log text for one message item, in the same format as the whole-message log.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventMessageItemLog(private val item: String) : () -> String {
    override fun invoke(): String = "message: $item"
}
