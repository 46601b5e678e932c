package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.VVBaseRequest
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.kpnetworking.request.BaseRequestConfig

/**
 * Reads the guest flow's application context (gateway base paths and the ping access token)
 * from the guest flow URL.
 */
class InviteURLRequest : VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, "") {
    init {
        url = RemoteDataSource.guestFlowUrl
        addHeader(UserAgentUtil.HEADER_USER_AGENT, UserAgentUtil.createCustomUserAgent())
    }
}
