/*
 * Builds a GET request to the relative /renewtoken path through VVBaseRequest. The registration
 * token is sent as a Bearer Authorization header.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import org.kp.kpnetworking.request.BaseRequestConfig

class IVVRenewTokenRequest(registrationToken: String) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.GET, RENEW_TOKEN_PATH) {
    companion object {
        const val RENEW_TOKEN_PATH = "/renewtoken"
        private const val TAG = "IVVRenewTokenRequest"
    }

    init {
        addHeader("Authorization", "Bearer $registrationToken")
    }
}
