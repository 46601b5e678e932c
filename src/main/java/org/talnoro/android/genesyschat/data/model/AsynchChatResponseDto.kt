/*
 * Chat response model carrying messages, position, keys and status. result is the only nullable
 * field, and executionContext is a var, so it can be replaced after construction.
 */
package org.talnoro.android.genesyschat.data.model

import org.talnoro.android.genesyschat.data.model.common.MessageDto

data class AsynchChatResponseDto(
        val alias: String,
        val chatEnded: Boolean,
        val chatId: String,
        val messages: List<MessageDto>,
        val monitored: Boolean,
        val nextPosition: Int,
        val secureKey: String,
        val statusCode: Int,
        val userId: String,
        val result: String?,
        var executionContext: ExecutionContextDto)
