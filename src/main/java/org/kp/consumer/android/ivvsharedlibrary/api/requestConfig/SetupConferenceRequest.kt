/*
 * GETs the setup path on the shared base URL, sending the registration token both as a Bearer
 * Authorization header and as the token param, on top of VVBaseRequest's headers.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

internal class SetupConferenceRequest(registrationToken: String) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, SETUP_CONF_URL_PATH) {

    init
    {
        addHeader(AUTHORIZATION, "$BEARER $registrationToken")
        addParam(TOKEN_KEY, registrationToken)
        Log.info { "url $url" }
    }

    companion object
    {
        private const val SETUP_CONF_URL_PATH = "/setup"
    }
}
