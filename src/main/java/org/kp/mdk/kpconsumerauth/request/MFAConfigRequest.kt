/*
 * POSTs to the authentication flow URL for flowId to start the authentication step, marked by the
 * authenticate Content-Type. The body is an empty JSON object, and accept-language carries the
 * app's language from LocaleUtils.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class MFAConfigRequest(environmentConfig: EnvironmentConfig,
                        clientInfo: ClientInfo,
                        flowId: String,
                        uniqueRequestTag: String?) :
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST,
                clientInfo,
                environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/" + flowId,
                uniqueRequestTag) {
    init {
        addHeader("X-XSRF-Header", "test")
        addHeader("accept-language", LocaleUtils.getAppLanguage())
        addHeader("Content-Type", "application/vnd.pingidentity.authenticate+json")
        setBody("{}")
    }
}
