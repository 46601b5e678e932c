package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.Gson

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

/**
 * Request for the participants of a meeting room
 *
 */
class GetParticipantsRequest(getParticipantsRequestModel : GetParticipantsRequestModel, registrationToken: String) :
        VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, JOIN_CONF_URL_PATH) {

    companion object {

        private const val JOIN_CONF_URL_PATH = "/participant"
        private const val MEETING_ROOM = "appointmentMeetingRoomNumber"
        private const val REGION = "appointmentRegion"
    }

    /**
     * Meeting room and region go out as parameters, while the whole model, including fields not
     * sent as parameters, is also serialized by Gson into the body.
     */
    init {

        addHeader("Authorization","Bearer $registrationToken")
        addParam(MEETING_ROOM, getParticipantsRequestModel.appointmentMeetingRoomNumber)
        addParam(REGION, getParticipantsRequestModel.appointmentRegion)
        body = Gson().toJson(getParticipantsRequestModel)
        // Only the model's uuid is logged, not the token or the full body.
        Log.info({ "uuid = ${getParticipantsRequestModel.uuid}" })

    }
}
