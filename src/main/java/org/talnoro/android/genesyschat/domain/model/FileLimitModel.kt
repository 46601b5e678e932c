/*
 * Immutable chat session snapshot with identifiers, status code, next position and an end flag.
 */
package org.talnoro.android.genesyschat.domain.model

import com.google.gson.JsonObject
import org.talnoro.android.model.Error

/**
 * Messages, userData and errors default to null, so readers must null-check them.
 */
data class FileLimitModel(
    val alias: String,
    val chatEnded: Boolean,
    val chatId: String,
    val messages: List<MessageUIModel>? = null,
    val monitored: Boolean,
    val nextPosition: Int,
    val secureKey: String,
    val statusCode: Int,
    val userId: String,
    val userData: JsonObject? = null,
    val errors: List<Error>? = null
)
