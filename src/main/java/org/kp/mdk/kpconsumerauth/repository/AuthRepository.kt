/*
 * Sends each step of the login, token and OTP flows as an HTTP request through the decorated
 * request handler, with optional Dynatrace timing around each call. Every method follows the same
 * order: it gets a tag and a possibly null timing from the lib util, starts the timing, builds a
 * request from the injected config, and passes both to getResponse. getResponse runs the request,
 * stops the tracing and hands the Response back. refreshTokens is the one method that checks the
 * network first and turns the reply into a typed Result; the others return the raw Response for
 * the caller to read. getFlowId, getAuthCode and getAuthZCode send SecurityUtil's code challenge,
 * while getTokens sends its code verifier, following the PKCE pattern.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.content.Context

import com.dynatrace.android.agent.WebRequestTiming
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import javax.inject.Inject

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Success
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.request.AuthCodeRequest
import org.kp.mdk.kpconsumerauth.request.AuthZCodeRequest
import org.kp.mdk.kpconsumerauth.request.CheckOTP
import org.kp.mdk.kpconsumerauth.request.ContinueAuthenticationRequest
import org.kp.mdk.kpconsumerauth.request.CredentialsStatusRequest
import org.kp.mdk.kpconsumerauth.request.CurrentStateRequest
import org.kp.mdk.kpconsumerauth.request.DeviceProfileRequest
import org.kp.mdk.kpconsumerauth.request.FlowIdRequest
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator
import org.kp.mdk.kpconsumerauth.request.MFAConfigRequest
import org.kp.mdk.kpconsumerauth.request.OTPRequest
import org.kp.mdk.kpconsumerauth.request.RefreshRequest
import org.kp.mdk.kpconsumerauth.request.TokenRequest
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.kpconsumerauth.util.security.SecurityUtil

/**
 * envConfig and clientInfo go into every request, but oAuthClientInfo goes only into the flow-id,
 * auth-code, authz-code and token requests.
 */
class AuthRepository @Inject constructor(
    private val context: Context,
    private val envConfig: EnvironmentConfig,
    private val clientInfo: ClientInfo,
    private val oAuthClientInfo: OAuthClientInfo,
    private val errorBuilder: NativeAuthErrorBuilder,
    private val decorator: KPRequestDecorator,
    private val networkUtils: NetworkUtils
) {

    /**
     * With no network, this returns the no-network error without sending anything. A success
     * status is parsed into Tokens, and any parse exception becomes a generic system error. Any
     * other status is handed to errorBuilder, which builds the refresh error from the response.
     */
    fun refreshTokens(refreshToken: String): Result<Tokens, AuthError> = requireNetwork {
        // The timing can be null, and then no tracing is started here or stopped in getResponse;
        // the tag is still passed into the request.
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        // The timing must start before getResponse so that stopping it there covers the whole
        // round trip.
        timing?.startWebRequestTiming()

        val response = getResponse(RefreshRequest(envConfig, clientInfo, refreshToken, tag), timing)

        if (response.wasSuccessful()) {
            try {
                // Only this method parses a body, so the Gson instance is built per call rather
                // than held as a field.
                val gson: Gson = GsonBuilder().create()
                val tokens = gson.fromJson(response.response, Tokens::class.java)
                Success(tokens)
            } catch (e: Exception) {
                Err(errorBuilder.generateGenericSystemError())
            }
        } else {
            errorBuilder.getRefreshError(response)
        }
    }

    /**
     * Unlike refreshTokens, this does no network check, so a failed call shows up only as the
     * Response's status.
     */
    fun sendDeviceProfile(flowId: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(DeviceProfileRequest(envConfig, clientInfo, flowId, tag), timing)
    }

    /**
     * The code challenge sent here belongs to the same SecurityUtil state whose verifier getTokens
     * later sends.
     */
    internal fun getFlowId(): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(
            FlowIdRequest(envConfig, clientInfo, oAuthClientInfo, tag, SecurityUtil.getCodeChallenge()),
            timing
        )
    }

    internal fun getCurrentState(flowId: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(CurrentStateRequest(envConfig, clientInfo, flowId, tag), timing)
    }

    /**
     * The username and password travel inside the request object; this method does not check or
     * change them.
     */
    internal fun getCredentialsStatus(flowId: String, userName: String, password: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(
            CredentialsStatusRequest(envConfig, clientInfo, flowId, userName, password, tag),
            timing
        )
    }

    internal fun getAuthCode(): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(
            AuthCodeRequest(
                envConfig, clientInfo, oAuthClientInfo, tag,
                SecurityUtil.getCodeChallenge()
            ), timing
        )
    }

    internal fun getAuthZCode(): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(
            AuthZCodeRequest(
                envConfig, clientInfo, oAuthClientInfo, tag,
                SecurityUtil.getCodeChallenge()
            ), timing
        )
    }

    /**
     * This swaps the auth code for tokens and sends the code verifier that pairs with the
     * challenge sent in earlier steps.
     */
    internal fun getTokens(authCode: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(
            TokenRequest(
                envConfig, clientInfo, oAuthClientInfo, authCode, tag,
                SecurityUtil.getCodeVerifier()
            ), timing
        )
    }

    internal fun getMFAConfiguration(flowId: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(MFAConfigRequest(envConfig, clientInfo, flowId, tag), timing)
    }

    /**
     * target is passed unchanged into OTPRequest, which decides where the one-time code goes.
     */
    internal fun requestOTP(flowId: String, target: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(OTPRequest(envConfig, clientInfo, flowId, tag, target), timing)
    }

    /**
     * The code the user entered is sent for checking under the same flowId the earlier steps used.
     */
    internal fun sendOTP(flowId: String, otp: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(CheckOTP(envConfig, clientInfo, flowId, tag, otp), timing)
    }

    internal fun continueAuth(flowId: String): Response {
        val tagAndTiming = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
        val tag = tagAndTiming.first
        val timing = tagAndTiming.second
        timing?.startWebRequestTiming()

        return getResponse(ContinueAuthenticationRequest(envConfig, clientInfo, flowId, tag), timing)
    }

    /**
     * This is the single exit point for every request, so it is where timing is stopped and null
     * responses are handled.
     */
    private fun getResponse(request: BaseRequestConfig, timing: WebRequestTiming?): Response {
        val response = decorator.decorateRequestHandler().makeRequest(request) ?: Response(null, 500)
        timing?.let {
            // The trace is tagged with the request URL, the HTTP status and the success flag of
            // the response actually returned to the caller.
            DaggerWrapper.getComponent(context).getKPAnalytics()
                .stopDynatraceRequestTracing(it, request.url, response.getHTTPStatusCode(), response.wasSuccessful())
        }
        return response
    }

    // Runs the block only when the network is reachable, otherwise returns a no-network error.
    private inline fun requireNetwork(block: () -> Result<Tokens, AuthError>): Result<Tokens, AuthError> =
        if (networkUtils.isNetworkAvailable()) block() else Err(networkUtils.createNoNetworkAuthError())

}
