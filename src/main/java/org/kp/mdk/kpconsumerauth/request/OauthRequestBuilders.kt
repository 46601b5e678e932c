/*
 * Builds the request that revokes an OAuth token at the OAuth API's revoke endpoint. The client ID
 * and base URL come from SessionController's shared fields, so those must be set before
 * invalidateTokenRequestBuilder is called. The form fields go through formatBody to become the
 * body string.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper

object OauthRequestBuilders {

    /**
     * Writes each entry as key=value followed by '&', then trims the trailing '&'; for example
     * a=1, b=2 gives "a=1&b=2", and an empty map gives "". Keys and values are appended as given.
     */
    fun formatBody(map: Map<String,String>) : String {
        var formattedBody: StringBuilder = StringBuilder()
        for(entry in map.entries){
            formattedBody.append(entry.key+"="+entry.value+"&")
        }
        return formattedBody.toString().trimEnd('&')
    }

    fun invalidateTokenRequestBuilder(token: String, tokenType: TokenType, uniqueRequestTag: String? = null) : BaseRequestConfig{
        val formBody = mapOf(
                "client_id" to SessionController.mOAuthClientInfo.clientID,
                "token" to token,
                "token_type_hint" to tokenType.type
        )

        val requestConfig = BaseRequestConfig(
                BaseRequestConfig.REQUEST_TYPE.POST,SessionController.mEnvironmentConfig.oAuthApiURL + "/as/revoke_token.oauth2"
        ).apply {
            addHeader("Content-Type", "application/x-www-form-urlencoded")
            // The tag header is added only when validateDynatraceTag returns a header name and the
            // caller passed a uniqueRequestTag; otherwise no tag header is sent.
            DaggerWrapper.getComponent(SessionController.mContext).getLibUtil().validateDynatraceTag()?.let { tagHeader ->
                if (uniqueRequestTag != null) {
                    addHeader(tagHeader, uniqueRequestTag)
                }
            }
            setBody(formatBody(formBody))
        }

        return requestConfig
    }

    /**
     * Each constant's type string is what the revoke body sends as token_type_hint.
     */
    enum class TokenType(val type: String){
        ACCESS_TOKEN("access_token"),
        REFRESH_TOKEN("refresh_token")
    }

}
