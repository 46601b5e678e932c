package org.talnoro.android.genesyschat.data.utils

import android.webkit.CookieManager
import epic.mychart.android.library.api.classes.WPAPIPersonManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.model.User
import org.talnoro.android.model.UserManager
import org.talnoro.android.utilities.UserAccountUtil
import org.kp.mdk.kpconsumerauth.controller.SessionController

var proxyName : String? = ""

class RequestHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        GHApplication.setCookies()
        val builder = chain.request().newBuilder()

        var cookie = GenesysConstants.EMPTY
        var user: User? = null
        // If either lookup throws, the user falls back to the first entry in usersList whose name
        // contains the current MyChart person's name. When none match, or there is no current
        // person, the user stays null.
        try {
            user = GHApplication.getGenesysChatUser()
            cookie = CookieManager.getInstance().getCookie("healthportal.example")
        } catch (e: Exception) {
            // Fall back to the user whose name matches the current MyChart person
            cookie = GenesysConstants.EMPTY
            user = UserManager.Singleton.usersList.firstOrNull {
                val personName = WPAPIPersonManager.getCurrentPerson()?.name
                personName != null && it.name?.contains(personName) == true
            }
        } finally {
            // finally adds the headers even after the fallback, but a throw from the catch still
            // stops the request before proceed.
            builder.addHeader("x-uis-env", Environment.getCurrent().xUisEnv)
                .addHeader(
                    "Cookie", "region=WA;KPWAAppName=KPWA AOS/5.5.1;" + "soguid=" + SessionController.getSession()?.user?.guid+";" +
                            "WPP_PROXY_RELATIONSHIP_ID=" + user?.relId + ";" + cookie
                )
                .addHeader("User-Agent", System.getProperty("http.agent"))
                .addHeader("Connection", "Keep-Alive")
                .addHeader("x-correlationId", UserAccountUtil.generateAndGetCorrelationId())
                .addHeader("Authorization", "Bearer " + SessionController.getSession()?.accessToken.toString())
                .addHeader("X-GUID", WPAPIPersonManager.getCurrentPerson()?.accountId.toString())
        }

        return chain.proceed(builder.build())
    }
}
