/*
 * Builds a GET to the OAuth authorization endpoint with the same PKCE, redirect, client and openid
 * scope parameters as AuthCodeRequest, plus a prompt parameter. The parameters are all added in
 * init, so the request is complete once constructed.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo

class FlowIdRequest(environmentConfig: EnvironmentConfig,
                    clientInfo: ClientInfo,
                    oAuthClientInfo: OAuthClientInfo,
                    uniqueRequestTag: String?,
                    codeChallenge: String):
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.GET,
                clientInfo,
                environmentConfig.oAuthApiURL + "/as/authorization.oauth2", uniqueRequestTag) {
    init {
        addParam("redirect_uri", oAuthClientInfo.redirectURI)
        addParam("response_type", "code")
        addParam("code_challenge", codeChallenge)
        addParam("code_challenge_method", "S256")
        addParam("client_id", oAuthClientInfo.clientID)
        addParam("scope", "openid")
        // Under OpenID Connect, prompt=login asks the server to make the user log in again even
        // when a session already exists.
        addParam("prompt", "login")
    }
}
