/*
 * Turns a RequestAction into the matching OAuthInterruptRequest, passing the client and
 * environment settings through. CLEAROAUTHINTERRUPT uses PUT and OAUTHINTERRUPT uses GET.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class RequestFactory {
    enum class RequestAction {
        CLEAROAUTHINTERRUPT,
        OAUTHINTERRUPT,
    }

    fun getRequest(requestAction: RequestAction,clientInfo: ClientInfo,environmentConfig: EnvironmentConfig,uniqueRequestTag: String? = null) : StandardRequest {
        // The when has no else branch, so adding a RequestAction constant requires adding a branch
        // here.
        return when(requestAction){
            RequestAction.CLEAROAUTHINTERRUPT -> OAuthInterruptRequest(clientInfo,environmentConfig, BaseRequestConfig.REQUEST_TYPE.PUT,uniqueRequestTag)
            RequestAction.OAUTHINTERRUPT -> OAuthInterruptRequest(clientInfo,environmentConfig,BaseRequestConfig.REQUEST_TYPE.GET,uniqueRequestTag)
        }
    }
}
