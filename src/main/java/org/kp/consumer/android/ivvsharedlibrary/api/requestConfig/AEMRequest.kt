/*
 * Builds an authenticated GET request to the waiting-room content path. It sends a bearer token
 * header and three parameters: the region, the device language and the shared environment label.
 * It then logs the resulting URL, parameters and body.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import java.util.Locale

import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class AEMRequest(region: String, registrationToken: String) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, "/$AEM_URL_PATH") {
    init {
        addHeader("Authorization", "Bearer $registrationToken")
        addParam(REGION, region)
        val locale = Locale.getDefault()
        // Only the language part of the current default locale is sent (for example "en" for
        // en_US), so the value follows the device setting at the moment of construction.
        addParam(LANG, locale.language)
        addParam("esb-envlbl", RemoteDataSource.esbEnvlbl)
        Log.info({ "url $url" })
        Log.info({ "params: $params" })
        Log.info({ "body: $body"})
    }

    companion object {

        private const val NCAL = "HAW"
        private const val LANG = "lang"
        private const val AEM_URL_PATH = "waitingroom/content"
        private const val REGION = "region"
    }

}
