package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.annotations.SerializedName

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse

data class AdhocJoinResponse(
        @SerializedName("conferenceToken")
        val conferenceToken: String,

        @SerializedName("conferenceURL")
        val conferenceURL: String,

        override val errors: MutableList<ResponseError>?

) : VVBaseResponse
