/*
 * Bundles one chat refresh result: identifiers, ended and monitored flags, status code, next
 * position and the message list.
 */
package org.talnoro.android.genesyschat.domain.model

data class RefreshChatUIModel(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val messages: List<MessageUIModel>,
    val monitored: Boolean,
    val nextPosition: Int,
    val statusCode: Int,
    val secureKey: String?,
    val userId: String?
)
