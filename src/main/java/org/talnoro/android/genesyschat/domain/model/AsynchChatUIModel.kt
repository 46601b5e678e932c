package org.talnoro.android.genesyschat.domain.model

/**
 * A chat as the chat service started it; nextPosition moves on with each refresh.
 */
data class AsynchChatUIModel(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val messages: List<MessageUIModel>,
    val monitored: Boolean,
    var nextPosition: Int,
    val secureKey: String,
    val statusCode: Int,
    val userId: String
)
