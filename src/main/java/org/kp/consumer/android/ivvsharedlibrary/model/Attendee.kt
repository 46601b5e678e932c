package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * A data class which holds the Attendee details and its data type
 */
data class Attendee(
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("role")
    val role: String
)
