/*
 * Log text that gives only the number of parts in a split private message.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class PrivateChatMessage(private val privateMessageSplit: List<String>) : () -> String {
    override fun invoke(): String = "private chat ${privateMessageSplit.size}"
}
