/*
 * Reply to ending a chat; its messages are untyped Any values, unlike the asynch response.
 */
package org.talnoro.android.genesyschat.data.model

data class DisconnectChatResponseDto(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val messages: List<Any>,
    val monitored: Boolean,
    val nextPosition: Int,
    val statusCode: Int)
