package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.annotations.SerializedName

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse

data class AccessTokenResponse(
        @SerializedName("access_token")
        val accessToken: String,

        @SerializedName("token_type")
        val tokenType: String,

        @SerializedName("expires_in")
        val expiresIn: Int,

        override val errors: MutableList<ResponseError>?

) : VVBaseResponse
