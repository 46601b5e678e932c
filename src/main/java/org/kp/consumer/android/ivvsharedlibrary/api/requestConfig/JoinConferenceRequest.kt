/*
 * Builds the PUT request to the relative /join path through VVBaseRequest. The registration token
 * goes in a Bearer Authorization header. The body is JSON built by hand from
 * JoinConferenceRequestModel: OS name, OS version, participant UUID, and an optional preferences
 * object.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.json.JSONObject
import org.kp.kpnetworking.request.BaseRequestConfig

class JoinConferenceRequest(
    joinConfRequestModel: JoinConferenceRequestModel,
    registrationToken: String,
) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.PUT, JOIN_CONF_URL_PATH) {

    companion object {
        private const val JOIN_CONF_URL_PATH = "/join"
        const val OS_NAME = "osName"
        const val OS_VERSION = "osVersion"
        const val PEXIP_PARTICIPANT_UUID = "pexipParticipantUUID"
        const val FIRST_NAME = "firstName"
        const val PHONE_NUMBER = "phoneNumber"
        private const val TAG = "JoinConferenceRequest"
    }

    init {
        addHeader("Authorization", "Bearer $registrationToken")
        val json = JSONObject()
        json.put(OS_NAME, joinConfRequestModel.osName)
        json.put(OS_VERSION, joinConfRequestModel.osVersion)
        json.put(PEXIP_PARTICIPANT_UUID, joinConfRequestModel.pexipParticipantUUID)
        val preferencesJson = JSONObject()
        // A null or empty preferred name is left out. A non-empty one is sent under the key
        // firstName, not preferredName.
        if (!joinConfRequestModel.preferences.preferredName.isNullOrEmpty()) {
            preferencesJson.put(FIRST_NAME, joinConfRequestModel.preferences.preferredName)
        }
        if (!joinConfRequestModel.preferences.phoneNumber.isNullOrEmpty()) {
            preferencesJson.put(PHONE_NUMBER, joinConfRequestModel.preferences.phoneNumber)
        }
        // preferences is attached only when it holds at least one key. If both the name and the
        // phone number are null or empty, the body has no preferences entry at all.
        if (!joinConfRequestModel.preferences.preferredName.isNullOrEmpty() || !joinConfRequestModel.preferences.phoneNumber.isNullOrEmpty()) {
            json.put("preferences", preferencesJson)
        }
        setBody(json.toString())
    }
}
