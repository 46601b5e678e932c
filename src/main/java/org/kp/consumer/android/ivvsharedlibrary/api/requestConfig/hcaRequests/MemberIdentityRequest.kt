/*
 * Builds an authenticated PUT request that sends an invite token as a JSON body to the invitation
 * path under a base URL set elsewhere.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.VVBaseRequest
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

/**
 * MemberIdentityRequest sends the invite token to the invitation endpoint.
 */

class MemberIdentityRequest(val accessToken: String, val inviteToken: String) :
    VVBaseRequest(
        BaseRequestConfig.REQUEST_TYPE.PUT,
        ""
    ) {

    companion object {
        /**
         * Must be set before a request is built, because a null here turns into the literal text
         * "null/invitation" through Kotlin string concatenation.
         */
        var inviteURL: String? = null
        const val MEMBER_IDENTITY_PATH = "/invitation"
    }

    init {
        url = inviteURL + MEMBER_IDENTITY_PATH
        Log.info { "url = $url" }

        addHeader("Authorization", "Bearer $accessToken")

        addHeader(UserAgentUtil.HEADER_USER_AGENT, UserAgentUtil.createCustomUserAgent())

        val json = JSONObject()
        // The body holds a single field, so token "abc" becomes {"token":"abc"}.
        json.put("token", inviteToken)

        body = json.toString()
    }
}
