/*
 * Creates the User-agent header value the request builders share, from app name, app version, SDK
 * level and device model, plus the https.agent system property when it is present.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import android.os.Build
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController

class UserAgentUtil {

    companion object {
        const val HEADER_USER_AGENT = "User-agent"


        fun createCustomUserAgent(): String {
            // For example, app "X", version "1.2", SDK 33 and model "M1" give "X/1.2/33/M1".
            val defaultUserAgent = VVSessionController.appName + "/" +
                    VVSessionController.appVersion + "/" + Build.VERSION.SDK_INT + "/" + Build.MODEL
            // Append the https.agent system property if it is set
            val clientAgent = System.getProperty("https.agent")
            var userAgent = defaultUserAgent
            if (clientAgent != null) {
                userAgent += " $clientAgent"
            }
            return userAgent
        }
    }

}
