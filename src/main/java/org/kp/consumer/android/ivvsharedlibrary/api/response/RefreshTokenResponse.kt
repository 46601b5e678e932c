/*
 * Holds the display name, the token, an expiry kept as text and the errors read from a token
 * refresh payload.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("display_name") val displayName: String,
    @SerializedName("token") val token: String,
    @SerializedName("expires") val expires: String,
    @SerializedName("errors") override val errors: List<ResponseError>
) : VVBaseResponse {
    /**
     * Parses expires again on every call and throws NumberFormatException when it is not a whole
     * number.
     */
    fun get_expires() = expires.toLong()
}
