/*
 * Builds the same GET to the OAuth authorization endpoint as AuthCodeRequest, with PKCE challenge,
 * redirect URI, response type and client ID as query parameters. The only difference is the scope
 * value. All parameters are added in init, so the request is complete once constructed.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo

class AuthZCodeRequest(environmentConfig: EnvironmentConfig,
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
            // The value already holds %20, an encoded space, so once decoded it names the two
            // scopes openid and mobileConsumer.
            addParam("scope", "openid%20mobileConsumer")
    }
}
