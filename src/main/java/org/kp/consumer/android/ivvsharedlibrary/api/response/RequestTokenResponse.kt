/*
 * Gson maps the token-request payload from snake_case keys, keeping the expiry as a string.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName

data class RequestTokenResponse(
    @SerializedName("participant_uuid")
    val participantUUID: String,

    @SerializedName("display_name")
    val displayName: String,

    @SerializedName("token")
    val token: String,

    @SerializedName("expires")
    val expires: String,

    @SerializedName("errors")
    override val errors: List<ResponseError>
) : VVBaseResponse {
    /**
     * Parses expires on demand; a non-numeric value throws NumberFormatException.
     */
    fun get_expires() = expires.toLong()
}
