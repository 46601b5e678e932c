/*
 * Holds the appointment and event fields of a conference event. The Gson names match the parameter
 * keys that ConferenceManagerRequest sends.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.annotations.SerializedName

class ConferenceRequestModel(
    @SerializedName("AppointmentMeetingRoomNumber")
    val appointmentMeetingRoomNumber: String,
    @SerializedName("AppointmentVisitType")
    val appointmentVisitType: String,
    @SerializedName("AppointmentRegion")
    val appointmentRegion: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("role")
    val role: String,
    @SerializedName("event")
    val event: String

)
