/*
 * Builds a POST to the token path under MemberIdentityRequest's inviteURL, with the custom user
 * agent header and an empty JSON object as its body.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.VVBaseRequest
import org.kp.kpnetworking.request.BaseRequestConfig

/**
 * Asks the guest management service for a new access token.
 */
class AccessTokenRequest : VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.POST, "") {
    init {
        // inviteURL is read once here, so it has to be set before this request is built.
        url = MemberIdentityRequest.inviteURL + ACCESS_TOKEN_PATH
        addHeader(UserAgentUtil.HEADER_USER_AGENT, UserAgentUtil.createCustomUserAgent())
        body = "{}"
    }

    companion object {
        const val ACCESS_TOKEN_PATH = "/token"
    }
}
