/*
 * Builds a GET request to the OAuth authorization endpoint under the environment's oAuthApiURL,
 * sending the PKCE challenge and client details as query parameters. The constructor hands method,
 * client info, URL and tag to StandardRequest, and the init block adds every parameter, so the
 * request is complete once constructed.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo

class AuthCodeRequest(environmentConfig: EnvironmentConfig,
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
            // S256 is the PKCE method in which codeChallenge is the SHA-256 hash of a verifier, so
            // that verifier must be kept for the later token exchange.
            addParam("code_challenge_method", "S256")
            addParam("client_id", oAuthClientInfo.clientID)
            addParam("scope", "openid")
    }
}
