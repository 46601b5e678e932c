/*
 * Builds a POST request that sends one ICE candidate for a call. The URL joins host, API prefix,
 * room alias, participant UUID and call UUID. For example, host h, alias r, participant p and call
 * c give h/api/client/v2/conferences/r/participants/p/calls/c/new_candidate. The token travels as
 * a header.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class NewCandidateRequest(
    pexipHost: String,
    roomAlias: String,
    participantUUID: String,
    token: String,
    callUUID: String,
    candidate: String,
    mid: String,
    uFrag: String,
    pwd: String,
) : BaseRequestConfig(
    BaseRequestConfig.REQUEST_TYPE.POST,
    "$pexipHost$API_VERSION$roomAlias$PARTCIPANTS_KEY$participantUUID$URL_KEY$callUUID$NEW_CANDIIDATE"
) {

    companion object {
        const val PARTCIPANTS_KEY = "/participants/"
        const val API_VERSION = "/api/client/v2/conferences/"
        const val URL_KEY = "/calls/"
        const val TOKEN_KEY = "token"
        const val CONTENT_TYPE = "content_type"
        const val NEW_CANDIIDATE = "/new_candidate"
    }

    init {
        val json = JSONObject()
        addHeader(TOKEN_KEY, token)
        addHeader(CONTENT_TYPE, "application/json")
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        // Both branches store the same value, so candidate is always present in the JSON, even
        // when empty. mid is always added, while ufrag and pwd are added only when non-empty.
        if (candidate != "") json.put("candidate", candidate) else json.put("candidate", "")
        json.put("mid", mid)
        if (uFrag != "") json.put("ufrag", uFrag)
        if (pwd != "") json.put("pwd", pwd)
        setBody(json.toString())
        Log.info({ "url = $url" })
        // Only header names are logged so the token stays out of the log
        Log.info({ "header = ${headers.keys}" })
        Log.info({ "body = $body" })

        // The same keys are then added as request parameters under the same rules. The later
        // setBody("{}") call sets the body to an empty JSON object after the JSON built above was
        // logged.
        if (candidate != "") addParam("candidate", candidate) else addParam("candidate", "")
        addParam("mid", mid)
        if (uFrag != "") addParam("ufrag", uFrag)
        if (pwd != "") addParam("pwd", pwd)
        setBody("{}")
        Log.info({ "url = $url" })
        Log.info({ "header = ${headers.keys}" })
        Log.info({ "params = $params" })
    }
}
