/*
 * Builds the authorization-code exchange POST to the token endpoint. The body carries the client
 * ID, redirect URI, code verifier and code from the caller.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo

class TokenRequest : StandardRequest {
    /**
     * The body fields are concatenated as given, in this order. The form Content-Type header is
     * added after the JSON one set by StandardRequest's init.
     */
    constructor(environmentConfig: EnvironmentConfig,clientInfo: ClientInfo,oAuthClientInfo: OAuthClientInfo,authCode: String,uniqueRequestTag : String?,randomCodeVerifier: String): super(BaseRequestConfig.REQUEST_TYPE.POST,clientInfo, environmentConfig.oAuthApiURL + "/as/token.oauth2",uniqueRequestTag){
        //header
        addHeader("Content-Type", "application/x-www-form-urlencoded")
        //body
        setBody("client_id=" + oAuthClientInfo.clientID
                + "&grant_type=authorization_code"
                + "&redirect_uri=" + oAuthClientInfo.redirectURI
                + "&code_verifier=" + randomCodeVerifier
                + "&code=" + authCode)

    }
}
