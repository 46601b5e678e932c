package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * A class which holds the CMUpdatedBy details and its data type
 */
class CMUpdatedBy(
    @SerializedName("role")
    val role: String,
    @SerializedName("idType")
    val idType: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
