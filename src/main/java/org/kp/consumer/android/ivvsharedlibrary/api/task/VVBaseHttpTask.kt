/*
 * Hands a request config to the shared RequestHandlerSingleton and turns the reply into a
 * ResponseResult. makeRequest branches on wasSuccessful. Successful replies go through the
 * injected Converter and become Success, ServiceError or Failure. Unsuccessful replies are parsed
 * with Gson into a ResponseFailure, falling back to the status code and raw body. Subclasses
 * supply only the config and the converter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseFailure
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.dispatcher.RequestHandlerSingleton
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.kpnetworking.response.Response

/**
 * The config and converter are fixed at construction, and every makeRequest call on this task
 * reuses them.
 */
open class VVBaseHttpTask(private val config: BaseRequestConfig,
                               private val converter: Converter)  {

    fun makeRequest() : ResponseResult {
        // If the handler returns null, the not-null assertion throws NullPointerException to the
        // caller instead of yielding a result.
        val response = RequestHandlerSingleton.getInstance().makeRequest(config)!!

        return if (response.wasSuccessful()) {
            getSuccessfulResult(response)
        } else {
            getFailedResult(response)
        }
    }

    private fun getSuccessfulResult(responseData: Response): ResponseResult {
        Log.info { "url: ${config.url}" }

        var response: VVBaseResponse? = null
        try {
            // Any exception from convert is caught and logged. That leaves response null, so it is
            // reported as the generic Failure below.
            response = converter.convert(responseData.response)
            Log.info { "response: ${responseData.wasSuccessful()}" }
        } catch (e: Exception) {
            Log.error { "could not convert response" }
            Log.error { e.stackTrace.toString() }
        }

        return if (response == null) {
            val result = ResponseFailure("", "Failed response")
            ResponseResult.Failure(result)
        }  else if (response.hasErrors()) {
            // Only the first entry of errors becomes the ServiceError, and any others are dropped.
            val results = response.errors!!
            val result = results.first()
            ResponseResult.ServiceError(result)
        }  else {
            ResponseResult.Success(response)
        }
    }

    private fun getFailedResult(responseData: Response): ResponseResult {
        Log.error { "url: ${config.url}" }
        Log.error { "Status code : ${responseData.httpStatusCode} response : ${responseData.response}" }

        // This starts as the status code plus the raw body, so 503 with body "busy" gives
        // ResponseFailure("503", "busy"). It keeps that value if Gson throws, because the
        // assignment never completes.
        var result: ResponseFailure? =
                ResponseFailure(responseData.httpStatusCode.toString(),responseData.response)
        if (responseData.response != null) {
            try {
                result = Gson().fromJson(responseData.response,
                        object : TypeToken<ResponseFailure>() {}.type)
            } catch (ex: IllegalArgumentException) {
                Log.majorInfo { "IllegalArgumentException: ${ex.localizedMessage}" }
            } catch (ex: Exception) {
                Log.majorInfo { "Exception: ${ex.localizedMessage}" }
            }
            // Gson returns null for a blank body; the status code and raw body stand in for it then.
            return ResponseResult.Failure(result ?: ResponseFailure(responseData.httpStatusCode.toString(), responseData.response))
        } else {
            // No body at all gives the HTTP status code with no body.
            return ResponseResult.Failure(ResponseFailure(responseData.httpStatusCode.toString(),null))
        }
    }
}
