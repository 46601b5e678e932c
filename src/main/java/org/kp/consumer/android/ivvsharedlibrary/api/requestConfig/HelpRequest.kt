/*
 * Builds a GET request to a full URL supplied by the caller. It logs that URL and adds a
 * User-agent header built by UserAgentUtil.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

class HelpRequest(url: String) : BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.GET, url) {

    init {
        Log.info({ "url = $url" })
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
    }
}
