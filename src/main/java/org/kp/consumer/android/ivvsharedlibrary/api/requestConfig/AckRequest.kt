/*
 * Builds the POST that acknowledges a call on a conference host. The URL path names the
 * conference, participant and call. The header carries the token, a JSON content type and a custom
 * user agent, and the body is an empty JSON object.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class AckRequest(
    pexipHost: String,
    roomAlias: String,
    participantUUID: String,
    token: String,
    callUUID: String
) :
    BaseRequestConfig(
        BaseRequestConfig.REQUEST_TYPE.POST,
        pexipHost + API_VERSION + roomAlias + PARTCIPANTS_KEY + participantUUID + URL_KEY + callUUID + ACK_KEY
    ) {

    companion object {
        const val API_VERSION = "/api/client/v2/conferences/"
        const val PARTCIPANTS_KEY = "/participants/"
        const val URL_KEY = "/calls/"
        const val ACK_KEY = "/ack"
        const val TOKEN_KEY = "token"
        const val CONTENT_TYPE = "content_type"
        const val SDP = "sdp"
        const val CALL_TYPE: String = "call_type"
    }

    init {
        // The path is concatenated again here rather than read back, so any change to the URL
        // expression above must be repeated here to keep the log accurate.
        Log.info({ "url = " +
                    pexipHost + API_VERSION + roomAlias + PARTCIPANTS_KEY + participantUUID + URL_KEY + callUUID + ACK_KEY
        })
        addHeader(TOKEN_KEY, token)
        addHeader(CONTENT_TYPE, "application/json")
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        body = "{}"
    }

}
