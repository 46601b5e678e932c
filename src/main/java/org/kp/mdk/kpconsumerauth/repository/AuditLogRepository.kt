/*
 * Builds and sends an authenticated POST that records a sign-on audit event, optionally tagging
 * and timing it through Dynatrace. auditLogRequest assembles the JSON body, passes it to
 * buildAuditLogRequest for the URL and headers, and runs the call synchronously through OkCallback
 * on the shared client. trimAppName caps the app-name header value. An IOException is logged to
 * the device log and the method returns null.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.os.Build

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.WebRequestTiming
import com.dynatrace.android.callback.OkCallback

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.AuditLog
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class AuditLogRepository(private val envConfig: EnvironmentConfig,
                                  private val mClientInfo: ClientInfo){

    private val TAG = javaClass.simpleName

    /**
     * Internal and mutable, so code in the same module can swap the client that every
     * auditLogRequest call goes through.
     */
    internal var okHttpClient = OkHttpClient()

    /**
     * Returns the HTTP response, or null when accessToken is null or an IOException is caught;
     * closing the returned response is left to the caller.
     */
    fun auditLogRequest(auditLog: AuditLog, accessToken: String?, uniqueRequestTag: String? = null, webRequestTiming: WebRequestTiming? = null) : Response? {

        try {
            // The body has four fields: featureName is fixed, and the user GUID, result code and
            // type come from the audit log.
            val requestInfo = JSONObject()
                .put("featureName", "Sign On")
                .put("userId", auditLog.user.guid)
                .put("txResultCode", auditLog.getAuditLogResultCode())
                .put("txTypeCode", auditLog.type)

            // No request is sent without an access token
            val okHttpRequest: Request? = accessToken?.let { buildAuditLogRequest(requestInfo, it, uniqueRequestTag) }

            webRequestTiming?.startWebRequestTiming()

            val response: Response? = okHttpRequest?.let { okHttpClient.newCall(it) }?.let { OkCallback.execute(it) }

            // The traced URL repeats the apiURL plus audit path that buildAuditLogRequest posts
            // to, and the success flag comes from the HTTP status.
            if (webRequestTiming != null && response != null) {
                DaggerWrapper.getComponent(SessionController.mContext).getKPAnalytics().stopDynatraceRequestTracing(webRequestTiming, envConfig.apiURL + "/mycare/v1.0/audit", response.code, response.isSuccessful)
            }

            return response
        } catch (e: IOException) {
            // A null exception message means nothing is logged; in either case control falls
            // through to return null.
            e.message?.let {
                DaggerWrapper.getComponent(SessionController.mContext).getKaiserDeviceLog()?.d("AuditLogRepository", it) }
        }

        return null
    }

    /**
     * Both branches build the same POST to apiURL plus the audit path with identical headers; a
     * non-null uniqueRequestTag only adds the Dynatrace request tag header at the front.
     */
    fun buildAuditLogRequest(jsonObject: JSONObject, accessToken: String, uniqueRequestTag: String? = null): Request {
        val jsonBodyRequest = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        return if (uniqueRequestTag != null) {
            Request.Builder()
                .addHeader(Dynatrace.getRequestTagHeader(), uniqueRequestTag)
                .url(envConfig.apiURL + "/mycare/v1.0/audit")
                .post(jsonBodyRequest)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("X-apiKey", mClientInfo.apiKey)
                .addHeader("X-appName", trimAppName(mClientInfo.appName))
                .addHeader("User-Agent", System.getProperty("http.agent") ?: "")
                .addHeader("Accept", "application/json")
                .addHeader("X-osversion", Build.VERSION.RELEASE ?: "Not Available")
                .addHeader("X-useragentcategory", "A")
                .addHeader("X-useragenttype", Build.MANUFACTURER + Build.MODEL + "(" + Build.PRODUCT + ")")
                .addHeader("Authorization", ("Bearer %s").replace("%s", accessToken))
                .build()
        } else {
            Request.Builder()
                .url(envConfig.apiURL + "/mycare/v1.0/audit")
                .post(jsonBodyRequest)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("X-apiKey", mClientInfo.apiKey)
                .addHeader("X-appName", trimAppName(mClientInfo.appName))
                .addHeader("User-Agent", System.getProperty("http.agent") ?: "")
                .addHeader("Accept", "application/json")
                .addHeader("X-osversion", Build.VERSION.RELEASE ?: "Not Available")
                .addHeader("X-useragentcategory", "A")
                .addHeader("X-useragenttype", Build.MANUFACTURER + Build.MODEL + "(" + Build.PRODUCT + ")")
                .addHeader("Authorization", ("Bearer %s").replace("%s", accessToken))
                .build()
        }
    }

    /**
     * Removes surrounding whitespace, then keeps at most 19 characters: a 25-character name after
     * trimming becomes its first 19 characters, while one of 19 or fewer is returned as trimmed.
     */
    fun trimAppName(appName: String): String {
        val appNameTrimmed = appName.trim()
        return if (appNameTrimmed.length > 19)   appNameTrimmed.take(19) else appNameTrimmed
    }

}
