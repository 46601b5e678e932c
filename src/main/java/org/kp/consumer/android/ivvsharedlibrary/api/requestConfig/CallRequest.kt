/*
 * Builds the POST that starts a WebRTC call for a participant. The local session description is
 * wrapped in a JSON body, and an optional flag marks the call as presentation. Headers carry the
 * token, a JSON content type and a custom user agent.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig
import org.webrtc.SessionDescription

class CallRequest(
    pexipHost: String,
    roomAlias: String,
    participantUUID: String,
    token: String,
    sdp: SessionDescription,
    present: Boolean? = false
) : BaseRequestConfig(
    BaseRequestConfig.REQUEST_TYPE.POST,
    pexipHost + API_VERSION + roomAlias + PARTCIPANTS_KEY + participantUUID + URL_KEY
) {
    companion object {
        const val API_VERSION = "/api/client/v2/conferences/"
        const val PARTCIPANTS_KEY = "/participants/"
        const val URL_KEY = "/calls"
        const val TOKEN_KEY = "token"
        const val CONTENT_TYPE = "content_type"
        const val SDP = "sdp"
        const val CALL_TYPE: String = "call_type"
        const val PRESENT = "present"
        const val RECEIVE = "main"
    }
    init {
        addHeader(TOKEN_KEY, token)
        addHeader(CONTENT_TYPE, "application/json")
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        val json = JSONObject()
        json.put(CALL_TYPE, "WEBRTC")
        // present is nullable, so both null and false leave the "present" field out of the body
        // entirely.
        if (present == true) {
            json.put(PRESENT, RECEIVE)
        }
        // With present true, the body comes out like
        // {"call_type":"WEBRTC","present":"main","sdp":"v=0..."}, where sdp holds the raw SDP text
        // of the offer.
        json.put(SDP, sdp.description)

        body = json.toString()
        Log.info({ params.toString() })
    }

}
