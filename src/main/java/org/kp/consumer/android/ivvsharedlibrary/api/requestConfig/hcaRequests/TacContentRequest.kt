/*
 * Builds a GET request for localized content at RemoteDataSource.tacUrl plus the language and a
 * fixed guest suffix, then logs the headers and URL.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.VVBaseRequest
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class TacContentRequest(language: String) : VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, "") {

    var localizationPath: String

    init {
        // For example, language "en" gives localizationPath "en/native/guest" and a url of tacUrl
        // followed by "/en/native/guest".
        localizationPath = language + endOfLocalizationPath
        this.url = "${RemoteDataSource.tacUrl}/$localizationPath"

        addHeader(UserAgentUtil.HEADER_USER_AGENT, UserAgentUtil.createCustomUserAgent())
        Log.info { headers.toString() }

        Log.info { "url = $url" }
    }

    companion object {
        private const val endOfLocalizationPath = "/native/guest"
    }
}
