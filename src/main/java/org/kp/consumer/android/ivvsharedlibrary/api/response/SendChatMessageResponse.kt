/*
 * Gson target for a chat-send reply: status and response strings plus the errors list that
 * VVBaseResponse requires.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName

data class SendChatMessageResponse(
    @SerializedName("status")
    val status: String,

    @SerializedName("response")
    val response: String,

    @SerializedName("errors")
    override val errors: List<ResponseError>
) : VVBaseResponse
