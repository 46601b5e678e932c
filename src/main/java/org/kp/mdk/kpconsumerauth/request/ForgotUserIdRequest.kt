/*
 * Sends a GET to the care user-ID endpoint under the environment's apiURL, with the member's
 * identity details carried in headers. The API key, app name and version are taken from
 * ClientInfo, and the SSO session comes from the shared cookie jar. No query parameters or body
 * are set.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.httpclients.okhttp.KPCookieJar
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.ForgotUserInfo
import org.kp.mdk.kpconsumerauth.util.StringUtils

class ForgotUserIdRequest(forgotUserInfo: ForgotUserInfo,
                          clientInfo: ClientInfo,
                          environmentConfig: EnvironmentConfig,
                          uniqueRequestTag: String? = null):
    StandardRequest(BaseRequestConfig.REQUEST_TYPE.GET,
    clientInfo,
                    environmentConfig.apiURL + "/care/v2.0/user/id",
                    uniqueRequestTag) {
    init {
        addHeader("X-apiKey", clientInfo.apiKey)
        // StringUtils joins the app name and version into the single value sent here.
        addHeader("X-appName", StringUtils.formatAppNameAndVersion(clientInfo.appName, clientInfo.appVersion))
        // The ssosession cookie is read from the shared KPCookieJar at construction; if there is
        // none, the header is sent with an empty string.
        addHeader("ssosession", KPCookieJar.getInstance().getCookie("ssosession")?.value ?: "")
        // Record number, date of birth, region and last name come from forgotUserInfo and are sent
        // as headers.
        addHeader("X-mrn", forgotUserInfo.medicalRecordNumber)
        addHeader("X-ismbr", "Y")
        addHeader("X-hsse", "true")
        addHeader("X-dob", forgotUserInfo.dateOfBirth)
        addHeader("X-regioncode", forgotUserInfo.regionCode)
        addHeader("X-lastname", forgotUserInfo.lastName)
    }
}
