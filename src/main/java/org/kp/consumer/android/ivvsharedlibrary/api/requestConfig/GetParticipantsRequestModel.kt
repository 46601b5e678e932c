/*
 * Holds the fields of a participants request, each written by Gson under the JSON key in its
 * @SerializedName; Serializable lets the whole object be passed between components.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only appointmentVisitType may be null, and uuid defaults to "0" and is a var so it can be
 * reassigned after construction.
 */
data class GetParticipantsRequestModel(
    @SerializedName("appointmentMeetingRoomNumber")
    val appointmentMeetingRoomNumber: String,
    @SerializedName("appointmentRegion")
    val appointmentRegion: String,
    @SerializedName("appointmentVisitType")
    val appointmentVisitType: String?,
    @SerializedName("uuid")
    var uuid: String = "0",
    @SerializedName("time")
    val time: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("event")
    val event: String,
) : Serializable
