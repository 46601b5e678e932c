/*
 * Configures a PUT to the change-password API URL given by ChangePasswordEnv, extending
 * BaseRequestConfig directly rather than StandardRequest. Only headers are added, covering
 * environment, device, app and OS details, and no body is set in this class.
 */
package org.kp.mdk.kpconsumerauth.request

import android.os.Build
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ClientInfo

class ChangePasswordRequest(env: ChangePasswordEnv, clientInfo: ClientInfo) : BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.PUT, env.apiURL) {
    init {
        addHeader("X-env", env.xEnvHeader)
        addHeader("Accept", "*/*")
        // The parts are joined with no separator: manufacturer Acme, model X1 and product x1p give
        // AcmeX1(x1p).
        addHeader("X-useragenttype", android.os.Build.MANUFACTURER + android.os.Build.MODEL + "(" + android.os.Build.PRODUCT + ")")
        addHeader("X-useragentcategory", "A")
        addHeader("X-appName", clientInfo.appName)
        addHeader("X-osversion", if (Build.VERSION.RELEASE == null) "Not Available" else Build.VERSION.RELEASE)
        addHeader("Content-Type", "application/json;charset=utf-8")
    }
}
