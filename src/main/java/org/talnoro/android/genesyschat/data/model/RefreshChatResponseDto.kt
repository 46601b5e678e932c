/*
 * Holds the fields of a refreshed chat reply: identifiers, secure key, end and monitoring flags,
 * status code, next position and typed messages.
 */
package org.talnoro.android.genesyschat.data.model

import org.talnoro.android.genesyschat.data.model.common.MessageDto

data class RefreshChatResponseDto(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val messages: List<MessageDto>,
    val monitored: Boolean,
    val nextPosition: Int,
    val statusCode: Int,
    val secureKey: String,
    val userId: String
)
