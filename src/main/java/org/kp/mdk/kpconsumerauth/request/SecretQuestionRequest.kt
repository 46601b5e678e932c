/*
 * Builds a GET for the secret questions endpoint from the interrupt URL. It attaches the current
 * session's access token if one exists. It extends BaseRequestConfig directly, so none of
 * StandardRequest's headers are included.
 */
package org.kp.mdk.kpconsumerauth.request

import com.dynatrace.android.agent.Dynatrace
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

/**
 * replace swaps every occurrence of "interrupt" in the URL, so ".../interrupt" becomes
 * ".../secretquestions".
 */
class SecretQuestionRequest(environmentConfig: EnvironmentConfig,clientInfo: ClientInfo,uniqueRequestTag : String? = null) : BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.GET, environmentConfig.interruptURL.replace("interrupt","secretquestions")) {
    /**
     * Read once, when the object is built; if there is no session or no token, the X-Usertoken
     * header is left out.
     */
    val token: String? = SessionController.getSession()?.let { it.accessToken}

    init {
        addHeader("X-appName", "${clientInfo.appNameAndVersion}/KPConsumerAuth ${NetworkUtils(SessionController.mContext).getBuildVersionName()}")

        token?.let {addHeader("X-Usertoken", it) }
        addHeader("Consumer-Key","KPDCIAM")
        addHeader("x-requestdropoff", "false")
        addHeader("Content-Type", "application/json;charset=utf-8")
        uniqueRequestTag?.let { addHeader(Dynatrace.getRequestTagHeader(),it)}
        setReadTimeout(20000)
    }
}
