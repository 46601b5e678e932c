/*
 * Describes one chat message together with its sender and event attributes.
 */
package org.talnoro.android.genesyschat.data.model.common

import com.google.gson.JsonObject

data class MessageDto (
    val eventAttributes: EventAttributesDto,
    val from: FromDto,
    val index: Int,
    val type: String,
    val utcTime: Long,
    val text: String,
    val userData: JsonObject? = null
)
