/*
 * Target of a dial-out: a number plus a display name and role, all non-null strings read from
 * matching keys.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class DialOut (
    @SerializedName("number")
    val number: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("role")
    val role: String
        )
