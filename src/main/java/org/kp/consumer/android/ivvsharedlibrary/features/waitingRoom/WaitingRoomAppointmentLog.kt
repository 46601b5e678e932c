/*
 * Builds log text from the string form of the appointment in a conference setup response.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse

class WaitingRoomAppointmentLog(
    private val setup: SetupConferenceResponse
) : () -> String {
    override fun invoke(): String =
        setup.appointment.toString()
}
