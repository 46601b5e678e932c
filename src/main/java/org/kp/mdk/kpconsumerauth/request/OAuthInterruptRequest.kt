/*
 * Builds a request to the environment's interrupt URL, with the HTTP method chosen by the caller.
 * Init sets the API key, consumer key, app name and read timeout. One of the setHeaders overloads
 * then adds the user token, drop-off and client ID, and the second overload also sets a JSON body.
 * The app name header reads SessionController.mContext when the object is built, so that context
 * must already be set.
 */
package org.kp.mdk.kpconsumerauth.request

import com.google.gson.JsonArray

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

class OAuthInterruptRequest(clientInfo: ClientInfo, environmentConfig: EnvironmentConfig, requestType: BaseRequestConfig.REQUEST_TYPE,
                            uniqueRequestTag: String? = null):
        StandardRequest(requestType, clientInfo,
                environmentConfig.interruptURL, uniqueRequestTag) {
    init {
        addHeader("X-apiKey", clientInfo.apiKey)
        addHeader("Consumer-Key", "KPDCIAM")
        // The literal includes a run of spaces before "/ KPConsumerAuth", and it is sent as
        // written, between the app name and version and the library's build version name.
        addHeader("X-appName", clientInfo.appNameAndVersion +
                "                    / KPConsumerAuth " +
                NetworkUtils(SessionController.mContext).getBuildVersionName())
        readTimeout = 20000
    }
        /**
         * Adds headers only, with no Content-Type or body. X-Usertoken is added only when token is
         * non-null.
         */
        fun setHeaders(token: String?, requestDropOff: String, clientID: String) {
        token?.let { addHeader("X-Usertoken", token) }
        addHeader("X-includesoftlaunch","true")
        addHeader("x-requestdropoff", requestDropOff)
        addHeader("Client-Id", clientID)
    }

    /**
     * Adds the same headers as the other overload and also sets userResponse, serialized with
     * toString, as the JSON body under a JSON Content-Type.
     */
    fun setHeaders(token: String?, requestDropOff: String, clientID: String, userResponse: JsonArray){
        token?.let { addHeader("X-Usertoken", token) }
        addHeader("x-requestdropoff", requestDropOff)
        addHeader("Client-Id", clientID)
        addHeader("Content-Type","application/json;charset=utf-8")
        addHeader("X-includesoftlaunch","true")
        setBody(userResponse.toString())
    }
}
