/*
 * Builds the POST to the change-password environment's API URL, with a fixed set of headers.
 * Unlike StandardRequest, it sends only clientInfo.appName as X-appName. It sets no body; the
 * request is built with headers only.
 */
package org.kp.mdk.kpconsumerauth.request

import android.os.Build
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class TempPasswordRequest constructor(env: ChangePasswordEnv, clientInfo: ClientInfo)
    : BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.POST,env.apiURL) {

    init {
        addHeader("X-XSRF-Header","test")
        addHeader("Accept","*/*")
        // The value is the app's current language from LocaleUtils, read once when the request is
        // built.
        addHeader("accept-language", LocaleUtils.getAppLanguage())
        addHeader("X-useragenttype", "${Build.MANUFACTURER}${Build.MODEL}(${Build.PRODUCT})")
        addHeader("X-useragentcategory", "A")
        addHeader("X-appName", clientInfo.appName)
        addHeader("X-osversion", (Build.VERSION.RELEASE) ?: "Not Available")
        addHeader("Content-Type", "application/vnd.pingidentity.checkNewPassword+json")

    }
}
