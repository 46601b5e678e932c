/*
 * Builds the POST that disconnects one call of a participant on a conference host. The path names
 * the conference, participant and call, and headers carry the pin, token and a custom user agent.
 * The body is an empty JSON object.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class DisconnectRequest(
    pexipHost: String,
    pin: String,
    roomAlias: String,
    participantUUID: String,
    token: String,
    callUUID: String
) :
    BaseRequestConfig(
        BaseRequestConfig.REQUEST_TYPE.POST,
        pexipHost + API_VERSION + roomAlias + PARTCIPANTS_KEY + participantUUID +
                URL_KEY + callUUID + DISCONNECT_KEY
    ) {

    companion object {
        const val API_VERSION = "/api/client/v2/conferences/"
        const val PARTCIPANTS_KEY = "/participants/"
        const val URL_KEY = "/calls/"
        const val DISCONNECT_KEY = "/disconnect"
        const val PIN_KEY = "pin"
        const val TOKEN_KEY = "token"
        const val CONTENT_TYPE = "content_type"
    }

    init {
        Log.info({ "url = " +
                    pexipHost + API_VERSION + roomAlias + PARTCIPANTS_KEY + participantUUID +
                    URL_KEY + callUUID + DISCONNECT_KEY
        })
        // The pin travels as its own header next to the token and is sent even when it is empty.
        addHeader(PIN_KEY, pin)
        addHeader(TOKEN_KEY, token)
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        body = "{}"
    }

}
