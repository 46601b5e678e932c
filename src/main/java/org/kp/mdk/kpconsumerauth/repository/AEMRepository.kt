/*
 * Fetches content through the injected request handler and wraps it in a Result. When a timing
 * object is supplied, it starts Dynatrace web request timing before the call and stops it after
 * the call in either outcome.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.content.Context

import com.dynatrace.android.agent.WebRequestTiming

import javax.inject.Inject

import org.kp.kpnetworking.response.Response
import org.kp.kpnetworking.dispatcher.RequestHandler
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Success
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder

class AEMRepository @Inject constructor(private val context: Context,
                                        private val errorBuilder: NativeAuthErrorBuilder,
                                        private val requestHandler: RequestHandler) {

    /**
     * Gets the content from AEM specified in the request, returns a generic system error with Err otherwise
     */
    fun getContent(request: BaseRequestConfig, webRequestTiming: WebRequestTiming?): Result<String, AuthError> {
        webRequestTiming?.startWebRequestTiming()
        // A null result from the handler is replaced by a response with no body and status 500, so
        // it always takes the error branch.
        val response = requestHandler.makeRequest(request) ?: Response(null, 500)
        // Success needs both a successful response and a body that is neither null nor blank; an
        // empty body with a good status still yields the generic system error.
        return if (response.wasSuccessful() && response.response?.isNotBlank() == true) {

            // Both branches stop tracing with the same URL and status code; only the final success
            // flag differs.
            webRequestTiming?.let { DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(it, request.getUrl(), response.httpStatusCode, true) }

            Success(response.response)
        } else {
            webRequestTiming?.let { DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(it, request.getUrl(), response.httpStatusCode, false) }

            Err(errorBuilder.generateGenericSystemError())
        }
    }
}
