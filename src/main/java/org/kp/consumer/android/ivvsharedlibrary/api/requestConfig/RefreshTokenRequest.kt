/*
 * Builds a POST request to pexipHost plus /api/client/v2/conferences/ plus roomAlias plus
 * /refresh_token. For example, alias r gives host/api/client/v2/conferences/r/refresh_token. The
 * PIN, the current token and a custom User-agent are sent as headers, with an empty JSON object as
 * the body.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.kpnetworking.request.BaseRequestConfig

class RefreshTokenRequest(
    pexipHost: String,
    roomAlias: String,
    pin: String,
    token: String
) : BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.POST, "$pexipHost$API_VERSION$roomAlias$URL_KEY") {

    companion object {
        const val API_VERSION = "/api/client/v2/conferences/"
        const val URL_KEY = "/refresh_token"
        const val PIN_KEY = "pin"
        const val TOKEN_KEY = "token"
    }

    init {
        addHeader(PIN_KEY, pin)
        addHeader(TOKEN_KEY, token)
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        setBody("{}")
    }
}
