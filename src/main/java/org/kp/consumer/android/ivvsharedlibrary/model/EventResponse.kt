/*
 * Holds one event record as Gson reads it from JSON. Each property is bound by @SerializedName to
 * its wire key, so renaming a Kotlin property leaves parsing unchanged.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * The time fields are kept as unparsed strings, so callers must convert them themselves.
 */
data class EventResponse(
    @SerializedName("_id")
    val id: String,
    @SerializedName("user")
    val user: CMUser,
    @SerializedName("appointmentId")
    val appointmentId: String,
    @SerializedName("meetingRoomId")
    val meetingRoomId: String,
    @SerializedName("eventAction")
    val eventAction: String,
    @SerializedName("eventValue")
    val eventValue: String,
    @SerializedName("eventTime")
    val eventTime: String,
    @SerializedName("inviteSource")
    val inviteSource: String,
    @SerializedName("createdTm")
    val createdTm: String,
    @SerializedName("__v")
    val __v: String
)
