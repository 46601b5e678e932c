/*
 * POSTs a username and password to the authentication flow URL for flowId, with a
 * checkUsernamePassword Content-Type selecting that step. The body is assembled as a string, and
 * accept-language carries the app's language from LocaleUtils.
 */
package org.kp.mdk.kpconsumerauth.request

import com.google.gson.JsonPrimitive
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class CredentialsStatusRequest(environmentConfig: EnvironmentConfig,
                               clientInfo: ClientInfo,
                               flowId: String,
                               userName: String,
                               password: String,
                               uniqueRequestTag: String?):
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST,
                clientInfo,
                environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/" + flowId,
                uniqueRequestTag) {
    /**
     * For userName a"b and password pw the body is { "username" : "a\"b", "password" : "pw" },
     * since the quote inside the name is escaped.
     */
    init {
        addHeader("X-XSRF-Header", "test")
        addHeader("Content-Type", "application/vnd.pingidentity.checkUsernamePassword+json")
        addHeader("accept-language", LocaleUtils.getAppLanguage())
        // JsonPrimitive quotes and escapes the values
        setBody("{ \"username\" : ${JsonPrimitive(userName)}, \"password\" : ${JsonPrimitive(password)} }")
    }
}
