/*
 * Holds one service error read by Gson; errorDescription is typed Any, so it becomes whatever JSON
 * shape arrives, such as a string or a map.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseError(
    @SerializedName("severity")
    val severity: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("code")
    val code: String?,

    @SerializedName("error")
    val error: String,

    @SerializedName("errorDescription")
    val errorDescription: Any

) : Serializable
