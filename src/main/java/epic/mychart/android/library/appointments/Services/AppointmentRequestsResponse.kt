/*
 * Wraps the server's list of appointment requests together with the number of schedulable
 * requests, with equality and hashing over both fields.
 */
package epic.mychart.android.library.appointments.Services

import com.google.gson.annotations.SerializedName
import epic.mychart.android.library.appointments.Models.AppointmentRequest

class AppointmentRequestsResponse {
    @SerializedName("Requests") val appointmentRequests: ArrayList<AppointmentRequest>? = null

    @SerializedName("NumSchedulableRequest") val numSchedulableRequest: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppointmentRequestsResponse) return false

        if (appointmentRequests != other.appointmentRequests) return false
        if (numSchedulableRequest != other.numSchedulableRequest) return false

        return true
    }
    override fun hashCode(): Int {
        // Calling hashCode on the nullable list is allowed in Kotlin and gives 0 for null, so a
        // response with no list hashes to just numSchedulableRequest.
        return appointmentRequests.hashCode() * 31 + numSchedulableRequest.hashCode()
    }

    override fun toString(): String {
        return "AppointmentRequestsResponse(appointmentRequests=$appointmentRequests, numSchedulableRequest=$numSchedulableRequest)"
    }

}
