/*
 * Holds a disconnect call's reply: chat id, alias, end flag, monitoring, position and status code.
 */
package org.talnoro.android.genesyschat.domain.model

data class DisconnectChatUIModel(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val monitored: Boolean,
    val nextPosition: Int,
    val statusCode: Int
)
