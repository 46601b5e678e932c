/*
 * Builds, only when invoked, the log line for an outgoing chat message.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ChatMessageLog constructor(private val message: String):()-> String {
    override fun invoke() = "message to send = $message"
}
