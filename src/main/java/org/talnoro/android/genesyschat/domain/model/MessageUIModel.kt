/*
 * Holds one chat message as the UI shows it, with mutable flags that control timestamp and
 * provider stamp visibility and conference mode.
 */
package org.talnoro.android.genesyschat.domain.model

import com.google.gson.JsonObject

import org.talnoro.android.genesyschat.data.utils.GenesysConstants

/**
 * text defaults to GenesysConstants.EMPTY and userData to null; being a data class, equality and
 * copy cover every constructor field, including the display flags.
 */
data class MessageUIModel(
    var chatEnded: Boolean,
    var eventAttributes: EventAttributesUIModel?,
    var from: FromUIModel?,
    var index: Int,
    var type: String,
    var utcTime: Long,
    var text: String? = GenesysConstants.EMPTY,
    val userData: JsonObject? = null,
    var isTimeStampVisible: Boolean = false,
    var isProviderStampVisible: Boolean = false,
    var providerDrawable: Int? = null,
    var isConferenceChat: Boolean = false
)
