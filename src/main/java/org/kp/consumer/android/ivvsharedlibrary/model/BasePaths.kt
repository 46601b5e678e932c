package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * A data class which holds the BasePaths details and its data type
 */
data class BasePaths(
    @SerializedName("guestmgmtbff")
    val guestmgmtbff: String,
    @SerializedName("meetingauthenticationbff")
    val meetingauthenticationbff: String
)
