/*
 * Builds the PUT request to the relative /leave path. The registration token is sent both as a
 * Bearer header and as a token parameter, and the body is LeaveConferenceRequestModel serialized
 * by Gson.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.Gson

import org.kp.kpnetworking.request.BaseRequestConfig

class LeaveConferenceRequest(
    leaveConfRequestModel: LeaveConferenceRequestModel,
    registrationToken: String,
) : VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.PUT, JOIN_CONF_URL_PATH) {
    companion object {
        private const val JOIN_CONF_URL_PATH = "/leave"
    }

    init {
        addHeader("Authorization", "Bearer $registrationToken")
        addParam("token", registrationToken)
        setBody(Gson().toJson(leaveConfRequestModel))
    }
}
