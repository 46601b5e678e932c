package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * The invitation a guest's invite token stands for.
 */
data class Invitation(
    @SerializedName("id")
    val id: String?,
    @SerializedName("status")
    val status: String?
)
