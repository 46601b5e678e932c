package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * A class which holds the CMEvent details and its data type
 */
class CMEvent(
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("eventValue")
    val eventValue: String,
    @SerializedName("eventTime")
    val eventTime: String,
    @SerializedName("user.id")
    val userId: String,
    @SerializedName("user.idType")
    val userIdType: String,
    @SerializedName("user.name")
    val userName: String,
    @SerializedName("user.role")
    val userRole: String
)
