package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName

/**
 * Represents a call response
 */
data class CallResponse(
    @SerializedName("call_uuid") val callUUID: String,
    @SerializedName("sdp") val sdp: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("secure_url") val secureUrl: String,
    override val errors: List<ResponseError>?
) : VVBaseResponse
