/*
 * Builds a GET to the event path that reports a conference event. Each field of a
 * ConferenceRequestModel is copied into a request parameter under the same name that model
 * serializes it with. The region argument is accepted but not read.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class ConferenceManagerRequest(
    conferenceRequestModel: ConferenceRequestModel,
    region: String,
    registrationToken: String
) : VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, PARTICIPANT_EVENT_URL_PATH) {

    companion object {
        private const val PARTICIPANT_EVENT_URL_PATH = "/event"
        val TAG = "ConferenceManagerRequest"
    }

    init {
        addHeader("Authorization", "Bearer $registrationToken")
        // The registration token goes out twice, as the bearer Authorization header and as a
        // "token" parameter.
        addParam("token", registrationToken)
        addParam("AppointmentMeetingRoomNumber", conferenceRequestModel.appointmentMeetingRoomNumber)
        addParam("AppointmentVisitType", conferenceRequestModel.appointmentVisitType)
        addParam("AppointmentRegion", conferenceRequestModel.appointmentRegion)
        addParam("time", conferenceRequestModel.time)
        addParam("role", conferenceRequestModel.role)
        addParam("event", conferenceRequestModel.event)
        Log.info({ "url $url" })
    }
}
