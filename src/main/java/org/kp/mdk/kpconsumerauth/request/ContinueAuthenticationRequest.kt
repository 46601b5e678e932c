/*
 * POSTs to the authentication flow URL for flowId to move the flow on to its next step. Apart from
 * the fixed X-XSRF-Header, only the continueAuthentication Content-Type sets this request apart
 * from the other flow requests.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class ContinueAuthenticationRequest(environmentConfig: EnvironmentConfig,
                                    clientInfo: ClientInfo,
                                    flowId: String,
                                    uniqueRequestTag: String?) :
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST,
                clientInfo,
                environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/" + flowId, uniqueRequestTag) {
    init {
        addHeader("X-XSRF-Header", "test")
        addHeader("Content-Type", "application/vnd.pingidentity.continueAuthentication+json")
        // An empty JSON object is the whole body, so the step is named by the Content-Type alone.
        setBody("{}")
    }
}
