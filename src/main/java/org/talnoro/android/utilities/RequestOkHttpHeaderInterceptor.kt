/*
 * For every request whose URL contains "services", adds a fresh correlation id and the session
 * user's guid as headers. Any other request proceeds unchanged.
 */
package org.talnoro.android.utilities

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.kp.mdk.kpconsumerauth.controller.SessionController

class RequestOkHttpHeaderInterceptor : Interceptor {
    private val TAG = "RequestOkHttpHeaderInterceptor"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Any exception while building these headers is caught and ignored, so the request still
        // proceeds, possibly without them.
        try {
            if (chain.request().url.toString().contains("services")) {
                builder.addHeader("x-correlationid", UserAccountUtil.generateAndGetCorrelationId())
                // With no session or user, the chain yields null and toString() sends the text
                // "null" as the header value.
                builder.addHeader("soguid", SessionController.getSession()?.user?.guid.toString())
            }
        } catch (e: Throwable) {
        }
        return chain.proceed(builder.build())
    }
}
