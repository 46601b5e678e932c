/*
 * Holds a send-chat reply's state, identifiers and status, keeping each message and the user data
 * as raw Gson JSON objects.
 */
package org.talnoro.android.genesyschat.data.model

import com.google.gson.JsonObject
import org.talnoro.android.model.Error

/**
 * Only userData and errors are nullable, so a reply may omit either.
 */
data class SendChatResponseDto(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val messages: List<JsonObject>,
    val monitored: Boolean,
    val nextPosition: Int,
    val secureKey: String,
    val statusCode: Int,
    val userId: String,
    val userData: JsonObject?,
    val errors: List<Error>?
)
