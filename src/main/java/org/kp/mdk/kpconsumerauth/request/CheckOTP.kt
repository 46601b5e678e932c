/*
 * Submits a one-time passcode to an existing authentication flow by POSTing to the flow URL built
 * from flowId. The same URL serves several flow steps, and the checkOtp Content-Type marks this
 * one as the passcode check. accept-language carries the app's language from LocaleUtils.
 */
package org.kp.mdk.kpconsumerauth.request

import com.google.gson.JsonPrimitive
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class CheckOTP(environmentConfig: EnvironmentConfig,
               clientInfo: ClientInfo,
               flowId: String,
               uniqueRequestTag: String?,
               otp: String):
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST,
                clientInfo,
                environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/" + flowId, uniqueRequestTag) {
    /**
     * For otp 123456 the body is { "otp" : "123456" }, with the code sent as a JSON string.
     */
    init {
        addHeader("X-XSRF-Header", "test")
        addHeader("accept-language", LocaleUtils.getAppLanguage())
        addHeader("Content-Type", "application/vnd.pingidentity.checkOtp+json")
        // JsonPrimitive quotes and escapes the value
        setBody("{ \"otp\" : " + JsonPrimitive(otp).toString() + " }")
    }
}
