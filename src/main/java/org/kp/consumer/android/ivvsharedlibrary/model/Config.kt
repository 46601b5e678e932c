/*
 * Top-level configuration that Gson builds from the JSON keys services and token.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("services")
    val services: Services,
    @SerializedName("token")
    val token: Token,

)
