/*
 * Reads the current state of an authentication flow with a GET to the flow URL for flowId, sending
 * only the X-XSRF-Header and no Content-Type or body, unlike the POSTs to the same URL.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class CurrentStateRequest(environmentConfig: EnvironmentConfig,
                          clientInfo: ClientInfo,
                          flowId: String,
                          uniqueRequestTag: String?):
StandardRequest(BaseRequestConfig.REQUEST_TYPE.GET,
clientInfo,
            environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/$flowId", uniqueRequestTag) {
    init {
            addHeader("X-XSRF-Header", "test")
    }
}
