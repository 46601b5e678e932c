/*
 * Builds the POST that declines an adhoc visit. The URL is the companion's inviteURL plus the
 * decline path, and the access token goes in a bearer Authorization header next to the custom user
 * agent. The body pairs the identity token with the agreement as a nested JSON object.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import com.google.gson.Gson
import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.VVBaseRequest
import org.kp.kpnetworking.request.BaseRequestConfig

/**
 * Adhoc visit decline: the guest's identity token with the terms and conditions answered.
 */
class AdhocDeclineRequest(agreementDetailsModel: AgreementDetailsModel, accessToken: String, identityToken: String) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.POST, "") {

    companion object {
        /**
         * Belongs to this class alone, apart from the other requests' inviteURL fields; init reads
         * it, so it must be set before construction.
         */
        var inviteURL: String? = null
        const val ADHOC_DECLINE_PATH = "/adhoc/decline"
    }

    init {
        url = inviteURL + ADHOC_DECLINE_PATH
        addHeader("Authorization", "Bearer $accessToken")
        addHeader(UserAgentUtil.HEADER_USER_AGENT, UserAgentUtil.createCustomUserAgent())
        // Gson writes the model under its SerializedName keys and leaves out null optional fields
        // by default. JSONObject parses that text back so the agreement nests as an object and is
        // not a quoted string.
        body = JSONObject().put("token", identityToken)
            .put("agreement", JSONObject(Gson().toJson(agreementDetailsModel))).toString()
    }
}
