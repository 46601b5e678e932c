/*
 * Builds a PUT to the companion's inviteURL plus the agreement path, authorised by the bearer
 * access token, with a body of only the identity token under the key token.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.VVBaseRequest
import org.kp.kpnetworking.request.BaseRequestConfig

/**
 * Records that the guest identified by the identity token accepted the terms and conditions.
 */
class AgreementRequest(accessToken: String, identityToken: String) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.PUT, "") {

    companion object {
        /**
         * Not shared with the adhoc requests' inviteURL fields; init reads it, so it must be set
         * before a request is built.
         */
        var inviteURL: String? = null
        const val AGREEMENT_PATH = "/agreement"
    }

    init {
        url = inviteURL + AGREEMENT_PATH
        addHeader("Authorization", "Bearer $accessToken")
        addHeader(UserAgentUtil.HEADER_USER_AGENT, UserAgentUtil.createCustomUserAgent())
        body = JSONObject().put("token", identityToken).toString()
    }
}
