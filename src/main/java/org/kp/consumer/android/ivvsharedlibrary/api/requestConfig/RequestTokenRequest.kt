/*
 * Builds a POST that asks a conference room for a token, sending the pin as a header and the
 * display name as a one-field JSON body.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.kpnetworking.request.BaseRequestConfig

internal class RequestTokenRequest(pexipHost: String, roomAlias: String, mDisplayName: String, pin: String) : BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.POST, "$pexipHost$API_VERSION$roomAlias$URL_KEY") {

    init {
        addHeader(PIN_KEY, pin)
        addHeader("Content-Type", "application/json")
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        val requestTokenJson = JSONObject()
        requestTokenJson.put(DISPLAY_NAME, mDisplayName)
        body = requestTokenJson.toString()
    }

    companion object {
        const val API_VERSION = "/api/client/v2/conferences/"
        const val URL_KEY = "/request_token"
        const val PIN_KEY = "pin"
        const val DISPLAY_NAME = "display_name"
    }
}
