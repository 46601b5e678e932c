/*
 * Token set deserialized by Gson, which maps snake_case JSON keys to these properties; every field
 * is nullable.
 */
package org.kp.mdk.kpconsumerauth.model

import com.google.gson.annotations.SerializedName

data class Tokens(
        @SerializedName("access_token") val accessToken:String?,
        @SerializedName("refresh_token") val refreshToken:String?,
        @SerializedName("id_token") val idToken:String?,
        @SerializedName("token_type") val tokenType:String?,
        @SerializedName("expires_in") val expiresIn:Int?
)
