/*
 * Models one participant record read from JSON with Gson, where each field is bound to its JSON
 * key through @SerializedName. Timestamps and status values stay as plain strings. The appointment
 * id is numeric, and the updater is a nested CMUpdatedBy object.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class ParticipantResponse(
    @SerializedName("_id")
    val id: String,
    @SerializedName("appointmentIdType")
    val appointmentIdType: String,
    @SerializedName("appointmentMeetingRoomNumber")
    val appointmentMeetingRoomNumber: String,
    @SerializedName("appointmentRegion")
    val appointmentRegion: String,
    @SerializedName("inviteSource")
    val inviteSource: String,
    @SerializedName("participantId")
    val participantId: String,
    @SerializedName("participantIdType")
    val participantIdType: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("appointmentId")
    val appointmentId: Long,
    @SerializedName("createdTm")
    val createdTm: String,
    @SerializedName("errorDt")
    val errorDt: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("role")
    val role: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("updatedBy")
    val updatedBy: CMUpdatedBy,
    @SerializedName("updatedTm")
    val updatedTm: String
)
