package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * A class which holds the CMUser details and its data type
 */
class CMUser(
    @SerializedName("ipid")
    val ipid: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("role")
    val role: String
)
