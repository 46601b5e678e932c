/*
 * Carries two optional string attributes of a chat event.
 */
package org.talnoro.android.genesyschat.data.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GCTISYSTEMDto(
    @Expose
    @SerializedName("flex-push-mode")
    val flex_push_mode: String?,
    @Expose
    @SerializedName("quit-reason-code")
    val quit_reason_code: String?
)
