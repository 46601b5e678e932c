/*
 * Builds the refresh-token grant POST to the token endpoint. The body carries the refresh token as
 * given. The form Content-Type is added after the JSON one that StandardRequest's init has already
 * set.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class RefreshRequest(environmentConfig: EnvironmentConfig,clientInfo: ClientInfo,refreshToken: String,uniqueRequestTag : String?)
    : StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST, clientInfo,environmentConfig.oAuthApiURL + "/as/token.oauth2",uniqueRequestTag) {

    init {
        //header
        addHeader("Content-Type", "application/x-www-form-urlencoded")
        //body
        setBody("grant_type=refresh_token&refresh_token=$refreshToken")

    }

}
