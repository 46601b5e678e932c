package org.kp.mdk.kpconsumerauth.request

import com.google.gson.JsonPrimitive
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

/**
 * Asks the authentication flow at flowId to send a passcode to the device the user chose; target is
 * that device's id from the flow's device list.
 */
class OTPRequest(environmentConfig: EnvironmentConfig,
                 clientInfo: ClientInfo,
                 flowId: String,
                 uniqueRequestTag: String?,
                 target: String):
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST,
                clientInfo,
                environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/" + flowId, uniqueRequestTag) {
    init {
        addHeader("X-XSRF-Header", "test")
        addHeader("accept-language", LocaleUtils.getAppLanguage())
        // The selectDevice action of the flow, picked by Content-Type like the other steps.
        addHeader("Content-Type", "application/vnd.pingidentity.selectDevice+json")
        setBody("{ \"deviceRef\" : { \"id\" : " + JsonPrimitive(target).toString() + " } }")
    }
}
