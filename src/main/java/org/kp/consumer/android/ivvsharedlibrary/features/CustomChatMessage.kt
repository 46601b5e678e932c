/*
 * Log text showing a chat message body, built only when the logger invokes it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel

internal class CustomChatMessage(private val message: ChatMessageModel) : () -> String {
    override fun invoke(): String = "Custom chat message = ${message.messageBody}"
}
