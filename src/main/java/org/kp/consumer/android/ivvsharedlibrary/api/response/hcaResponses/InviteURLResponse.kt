package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.annotations.SerializedName

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.model.Config

data class InviteURLResponse(
        @SerializedName("config")
        val config: Config,

        override val errors: MutableList<ResponseError>?

) : VVBaseResponse
