/*
 * Fetches and clears OAuth interrupts for a session and turns each reply into a Result of Session
 * or AuthError. getOAuthInterrupts and processInterrupt each get a tag and timing, build an
 * OAuthInterruptRequest through requestFactory, set its headers, send it through the decorator and
 * pass the Response to buildResponse. buildResponse stops tracing against the interrupt URL,
 * revokes the refresh token when the response is unsuccessful, then hands off to the success or
 * failure handler. The request builders read the environment config and OAuth client ID from
 * shared fields on SessionController rather than from parameters.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.content.Context
import com.dynatrace.android.agent.WebRequestTiming
import com.google.gson.JsonArray
import javax.inject.Inject
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.handler.InterruptFailureHandler
import org.kp.mdk.kpconsumerauth.handler.InterruptSuccessHandler
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Session
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator
import org.kp.mdk.kpconsumerauth.request.OAuthInterruptRequest
import org.kp.mdk.kpconsumerauth.request.OauthRequestBuilders
import org.kp.mdk.kpconsumerauth.request.OauthRequests
import org.kp.mdk.kpconsumerauth.request.RequestFactory

class OAuthInterruptRepository @Inject constructor(
    private val context: Context,
    private val clientInfo: ClientInfo,
    internal var decorator: KPRequestDecorator,
    private val requestFactory: RequestFactory,
    private val successHandler: InterruptSuccessHandler,
    private val failureHandler: InterruptFailureHandler,
    private val refreshTokenController: RefreshTokenController
) {
    fun getOAuthInterrupts(
        accessToken: String?,
        requestDropOff: String,
        clientID: String,
        shouldRetry: Boolean = true
    ): Result<Session, AuthError> {
        val (uniqueRequestTag, timing) =
            DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)

        val response = makeOAuthInterruptRequest(
            uniqueRequestTag, timing, accessToken, requestDropOff, clientID
        )
        // Any exception thrown by buildResponse, including from the handlers or revocation,
        // triggers one full retry with a new tag, timing and request. The retry passes shouldRetry
        // as false, so the recursion stops after two attempts.
        return try {
            buildResponse(response, accessToken, timing)
        } catch (ex: Exception) {
            // Retry once, then fall back to a generic server error response
            if (shouldRetry) {
                getOAuthInterrupts(accessToken, requestDropOff, clientID, false)
            } else {
                // The synthetic 500 response goes through buildResponse, so it is traced and
                // handled like a real server reply. This call sits outside any try, so an
                // exception thrown here reaches the caller.
                val oauthError = Response(null, 500)
                buildResponse(oauthError, accessToken, timing)
            }
        }
    }

    internal fun makeOAuthInterruptRequest(
        uniqueRequestTag: String?,
        timing: WebRequestTiming?,
        accessToken: String?,
        requestDropOff: String,
        clientID: String
    ): Response {
        // The cast assumes the factory returns an OAuthInterruptRequest for OAUTHINTERRUPT; any
        // other type throws ClassCastException here, before the retry's try block.
        val kpRequest = requestFactory.getRequest(
            RequestFactory.RequestAction.OAUTHINTERRUPT,
            clientInfo,
            SessionController.mEnvironmentConfig,
            uniqueRequestTag
        ) as OAuthInterruptRequest

        kpRequest.setHeaders(accessToken, requestDropOff, clientID)

        // Timing starts only after the headers are set, so the measured span covers the network
        // call alone.
        timing?.startWebRequestTiming()
        val response = decorator.decorateRequestHandler().makeRequest(kpRequest)
        return response ?: Response(null, 500)
    }

    fun processInterrupt(
        userResponse: Any?,
        accessToken: String?
    ): Result<Session, AuthError> {
        val (uniqueRequestTag, timing) =
            DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)

        val response =
            makeProcessInterruptRequest(uniqueRequestTag, timing, accessToken, userResponse)
        return buildResponse(response, accessToken, timing)
    }

    internal fun makeProcessInterruptRequest(
        uniqueRequestTag: String?,
        webRequestTiming: WebRequestTiming?,
        accessToken: String?,
        userResponse: Any?
    ): Response {
        val kpRequest = requestFactory.getRequest(
            RequestFactory.RequestAction.CLEAROAUTHINTERRUPT,
            clientInfo, SessionController.mEnvironmentConfig, uniqueRequestTag
        ) as OAuthInterruptRequest

        // The drop-off value is fixed to "false" here. userResponse must be a JsonArray, or the
        // cast throws ClassCastException, and processInterrupt has no catch or retry around this
        // call.
        kpRequest.setHeaders(
            accessToken, "false",
            SessionController.mOAuthClientInfo.clientID,
            userResponse as JsonArray
        )
        webRequestTiming?.startWebRequestTiming()
        val response = decorator.decorateRequestHandler().makeRequest(kpRequest)
        return response ?: Response(null, 500)
    }

    internal fun buildResponse(
        response: Response,
        accessToken: String?,
        timing: WebRequestTiming? = null
    ): Result<Session, AuthError> {
        timing?.apply {
            DaggerWrapper.getComponent(context).kpAnalytics.stopDynatraceRequestTracing(
                timing,
                SessionController.mEnvironmentConfig.interruptURL,
                response.httpStatusCode,
                response.wasSuccessful()
            )
        }

        // Revocation runs before the failure handler, so by the time that handler runs the refresh
        // token has already been revoked.
        if (!response.wasSuccessful()) {
            refreshTokenController.revokeRefreshToken(
                context,
                OauthRequestBuilders,
                OauthRequests
            )
        }
        return when (response.wasSuccessful()) {
            true -> successHandler.handle(response, accessToken, context = context)
            false -> failureHandler.handle(response, context = context)
        }
    }
}
