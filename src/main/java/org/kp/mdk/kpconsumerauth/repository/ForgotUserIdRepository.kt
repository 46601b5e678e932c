/*
 * Sends a forgot-user-ID request and turns the HTTP reply into a Result holding either the parsed
 * ForgotUserIdResponse or an AuthError. getUserId gets a request tag and timing object,
 * makeUserIdRequest starts that timing and sends the request through the decorator's handler, and
 * the response's success flag then picks handleSuccess or handleFailure. Both handlers stop the
 * Dynatrace tracing against the same user ID endpoint path before building their result. A
 * successful HTTP reply can still end as an Err when its body parses with a non-null errors field,
 * which getBusinessError maps to an AuthError by the first error code.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.content.Context
import com.dynatrace.android.agent.WebRequestTiming
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import javax.inject.Inject
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Errors
import org.kp.mdk.kpconsumerauth.model.ForgotUserIdResponse
import org.kp.mdk.kpconsumerauth.model.ForgotUserInfo
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Success
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.UserIdErrorFactory
import org.kp.mdk.kpconsumerauth.request.ForgotUserIdRequest
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.log.KaiserDeviceLog

class ForgotUserIdRepository @Inject constructor(
    private val context: Context,
    private val envConfig: EnvironmentConfig,
    private val clientInfo: ClientInfo,
    private val decorator: KPRequestDecorator,
    private val userIdErrorFactory: UserIdErrorFactory,
    private val errorBuilder: NativeAuthErrorBuilder,
    private val deviceLog: KaiserDeviceLog?
) {
    /**
     * The tag and timing come from a single getTagAndTiming call and are passed along, so the
     * timing started in makeUserIdRequest is the same one the chosen handler stops.
     */
    fun getUserId(forgotUserInfo: ForgotUserInfo): Result<ForgotUserIdResponse, AuthError> {
        val (uniqueRequestTag, timing) =
            DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)

        val response = makeUserIdRequest(forgotUserInfo, uniqueRequestTag, timing)
        return when (response.wasSuccessful()) {
            true -> handleSuccess(response, timing, envConfig)
            false -> handleFailure(response, timing, envConfig)
        }
    }

    internal fun makeUserIdRequest(
        forgotUserInfo: ForgotUserInfo,
        uniqueRequestTag: String?,
        timing: WebRequestTiming?
    ): Response {
        val request = ForgotUserIdRequest(
            forgotUserInfo, clientInfo, envConfig, uniqueRequestTag
        )
        timing?.startWebRequestTiming()

        val response = decorator.decorateRequestHandler().makeRequest(request)
        // A null from the request handler becomes a Response with no body and status code 500, so
        // getUserId never has to handle a null response.
        return response ?: Response(null, 500)
    }

    private fun handleSuccess(
        response: Response,
        webRequestTiming: WebRequestTiming? = null,
        envConfig: EnvironmentConfig
    ): Result<ForgotUserIdResponse, AuthError> {
        return try {
            webRequestTiming?.apply {
                DaggerWrapper.getComponent(context).kpAnalytics.stopDynatraceRequestTracing(
                    webRequestTiming,
                    "${envConfig.apiURL}/care/v2.0/user/id",
                    response.httpStatusCode,
                    true
                )
            }
            // Gson returns null for a null or empty body, and that case returns a generic system
            // error straight away, with no log line.
            val userIdCheckResponse =
                Gson().fromJson(response.response, ForgotUserIdResponse::class.java)
                    ?: return Err(errorBuilder.generateGenericSystemError())
            val error = userIdCheckResponse.errors
            // A successful HTTP reply whose body carries an errors object is treated as a business
            // failure, not a success.
            return if (error != null) {
                deviceLog?.d("ForgotUserID", "Forgot User ID Failed")
                val serverError = getBusinessError(error, context)
                Err(serverError)
            } else {
                deviceLog?.d("ForgotUserID", "Forgot User ID Succeeded")
                Success(userIdCheckResponse)
            }
        } catch (jse: JsonSyntaxException) {
            webRequestTiming?.apply {
                DaggerWrapper.getComponent(context).kpAnalytics.stopDynatraceRequestTracing(
                    webRequestTiming,
                    "${envConfig.apiURL}/care/v2.0/user/id",
                    response.httpStatusCode,
                    false
                )
            }
            jse.message?.let { deviceLog?.e("ForgotUserID Request Error", it) }
            val systemError = errorBuilder.generateGenericSystemError()
            return Err(systemError)
        }
    }

    private fun handleFailure(
        response: Response,
        webRequestTiming: WebRequestTiming? = null,
        envConfig: EnvironmentConfig
    ): Result<ForgotUserIdResponse, AuthError> {
        webRequestTiming?.apply {
            DaggerWrapper.getComponent(context).kpAnalytics.stopDynatraceRequestTracing(
                webRequestTiming,
                "${envConfig.apiURL}/care/v2.0/user/id",
                response.httpStatusCode,
                false
            )
        }
        // Every unsuccessful response maps to the same generic system error, whatever its status
        // code. Its body is never read, so server error codes are not used on this path.
        deviceLog?.d("ForgotUserID Request Error", "Forgot User ID Failed")
        return Err(errorBuilder.generateGenericSystemError())
    }

    private fun getBusinessError(errors: Errors?, context: Context): AuthError {
        // A null errors object, a null list or an empty list all give the code UNKNOWN, which the
        // factory receives like any other code. Only the first entry counts: errors with codes A
        // then B map from A.
        val errorCode = errors?.error?.firstOrNull()?.code ?: UNKNOWN
        return userIdErrorFactory.getUserIdError(context, errorCode)
    }

    companion object {
        private const val UNKNOWN = "UNKNOWN"
    }
}
