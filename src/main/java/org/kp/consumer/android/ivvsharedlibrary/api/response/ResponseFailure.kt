/*
 * Wrapped by ResponseResult.Failure; both code and message may be null.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseFailure(
    @SerializedName("code")
    val code: String?,

    @SerializedName("message")
    val message: String?,
) : Serializable
