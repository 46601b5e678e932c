package org.kp.mdk.kpconsumerauth.request

import android.os.Build
import com.dynatrace.android.agent.Dynatrace
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo

/**
 * Base request that adds the API key, app name, device and OS headers, and an optional tag header,
 * to every request built through it. Subclass init blocks run after this one, so headers they add
 * come after these.
 */
open class StandardRequest(requestType: BaseRequestConfig.REQUEST_TYPE,info: ClientInfo, url : String,uniqueRequestTag: String? = null) : BaseRequestConfig(requestType,url)  {
    val clientInfo = info

    init {
            addHeader("X-apiKey", info.apiKey);
            addHeader("X-appName", info.appNameAndVersion);
            addHeader("User-Agent", System.getProperty("http.agent"));
            addHeader("Accept", "*/*");
            addHeader("Content-Type", "application/json");
            // If RELEASE is null, "Not Available" is sent instead.
            addHeader("X-osversion", (Build.VERSION.RELEASE) ?: "Not Available");
            addHeader("X-useragentcategory", "A");
            addHeader("X-useragenttype", "${Build.MANUFACTURER}${Build.MODEL}(${Build.PRODUCT})");
            uniqueRequestTag?.let{addHeader(Dynatrace.getRequestTagHeader(),it)}
    }
}
