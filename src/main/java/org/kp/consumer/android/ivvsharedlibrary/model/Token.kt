/*
 * Gson model pairing a status string with a PingToken object.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("status") val status: String,
    @SerializedName("pingToken") val pingToken: PingToken
)
