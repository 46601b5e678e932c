/*
 * Posts a chat message to a conference room's message path, reusing the conference prefix from
 * RequestTokenRequest; the registration token and pin are added as params rather than headers, and
 * Gson turns the model into the body.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.Gson
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.UserAgentUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

internal class SendChatMessageRequest(message: SendChatMessageModel, pexipHost: String,
                                      roomAlias : String, pin :String, registrationToken :String) :
    BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.POST, "$pexipHost${RequestTokenRequest.API_VERSION}$roomAlias$SEND_MESSAGE_PATH") {

    init
    {
        addParam(VVBaseRequest.TOKEN_KEY,registrationToken)
        addParam(VVBaseRequest.PIN_KEY,pin)
        addHeader("User-agent", UserAgentUtil.createCustomUserAgent())
        // Gson follows the SerializedName keys, so a message "hi" gives
        // {"payload":"hi","type":"text/plain"}.
        body = Gson().toJson(message)
        Log.info { "url = "+ "$pexipHost${RequestTokenRequest.API_VERSION}$roomAlias$SEND_MESSAGE_PATH" }
        Log.info { "request body = " + body }
    }
    companion object
    {
        val TAG = SendChatMessageRequest::class.java.simpleName
        private const val SEND_MESSAGE_PATH = "/message"
    }
}
