/*
 * Builds an authenticated POST to the dial-out path, with the token as both header and parameter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.Gson

import org.kp.kpnetworking.request.BaseRequestConfig

class DialOutRequest(
        dialOutRequestModel: DialOutRequestModel,
        registrationToken: String,
    ) : VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.POST, DIAL_OUT_URL_PATH) {

    companion object {
        private const val DIAL_OUT_URL_PATH = "/dialout"
    }

    init {
        addHeader("Authorization", "Bearer $registrationToken")
        addParam("token", registrationToken)
        // Gson uses the model's field name, so the body takes the form {"dialOut":{...}}, with the
        // inner object shaped by DialOut.
        body = Gson().toJson(dialOutRequestModel)
    }
}
