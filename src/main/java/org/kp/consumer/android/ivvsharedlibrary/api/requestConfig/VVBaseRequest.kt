/*
 * Base for requests to the shared service: the full URL is RemoteDataSource.baseurl, read at
 * construction, plus the feature path, and every instance gets the same headers for content type,
 * environment labels, user agent and the library, platform and app versions taken from
 * VVSessionController. Subclass init blocks run after this one, so they add their headers, params
 * and body to what is set here.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

open class VVBaseRequest(requestType: BaseRequestConfig.REQUEST_TYPE, featureUrlPath: String) :
    BaseRequestConfig(
        requestType, RemoteDataSource.baseurl + featureUrlPath
    ) {


    init
    {
        addHeader(CONTENT_TYPE, CONTENT_TYPE_JSON)
        addHeader(IVVR_EVLBL_TAG, RemoteDataSource.envlbl)
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        addHeader(ESB_ENVLBL, RemoteDataSource.esbEnvlbl)
        addHeader(SL_VERSION, VVSessionController.versionName)
        // The platform header is always "aOS"; the version and app headers read
        // VVSessionController while the request is built, so a value set later only reaches
        // requests built afterwards.
        addHeader(PLATFORM, AOS)
        addHeader(PLATFORM_VERSION, VVSessionController.releaseVersion)
        addHeader(APP_NAME, VVSessionController.appName)
        addHeader(APP_VERSION, VVSessionController.appVersion)
        Log.info { headers.toString() }
    }


    companion object {
        const val TAG = "VVBaseRequest"
        /**
         * Read once when the companion is first used, so it can differ from the URL used by the
         * constructor if baseurl later returns another value.
         */
        val HOST = RemoteDataSource.baseurl
        const val CONTENT_TYPE = "Content-Type"
        const val CONTENT_TYPE_JSON = "application/json"
        const val EVLBL_TAG = "envlbl"
        const val IVVR_EVLBL_TAG = "ivvr-envlbl"
        const val X_IBM_CLIENT_ID = "X-IBM-Client-Id"
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer"
        const val TOKEN_KEY = "token"
        const val PIN_KEY = "pin"
        const val ESB_ENVLBL = "esb-envlbl"
        const val SL_VERSION = "sl-version"
        const val DEV2 = "dev2"
        const val HREG1 = "hreg1"
        const val AOS = "aOS"
        const val PLATFORM = "platform"
        const val PLATFORM_VERSION = "platform-version"
        const val APP_NAME = "app-name"
        const val APP_VERSION = "app-version"
        const val SETUP_API_VERSION =
            "/service/diag_thrpy/virtualcare/ivv/nativeconference/v1"
        const val REGISTERED_API_VERSION =
            "/kp/qa/service/diag_thrpy/virtualcare/ivv/registration/v1/"

    }
}
