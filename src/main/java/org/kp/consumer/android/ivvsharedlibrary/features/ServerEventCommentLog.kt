/*
 * Builds a log line that puts onComment before the comment text; a null message prints as "null".
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventCommentLog(private val message: String?) : () -> String {
    override fun invoke(): String = "onComment::$message"
}
