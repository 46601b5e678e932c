/*
 * Keeps the OAuth refresh token in KPSecurity encrypted storage, tracks when the session was last
 * validated, and revokes tokens on the server. lastValidatedTime is in-memory state shared by
 * these methods. Storing a token or passing a biometric check sets it to now, removing the token
 * resets it to 0, and needsReValidation compares it against a one-day window. The revoke methods
 * build a request through getBaseConfigRequest, send it with OauthRequests, report timing and
 * analytics through the Dagger component, and return whether the response was successful.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LifecycleObserver

import java.util.Date

import javax.inject.Inject

import org.kp.analytics.core.KPAnalytics
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.kpnetworking.response.Response
import org.kp.kpsecurity.KPSecurity
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.BiometricAuthHandler
import org.kp.mdk.kpconsumerauth.request.OauthRequestBuilders
import org.kp.mdk.kpconsumerauth.request.OauthRequests
import org.kp.mdk.kpconsumerauth.ui.FragmentHostActivity
import org.kp.mdk.log.KaiserDeviceLog

class RefreshTokenController @Inject constructor(
        val context: Context,
        private val deviceLog: KaiserDeviceLog?):LifecycleObserver {

    private val TAG = this::class.java.simpleName
    /**
     * Milliseconds since the epoch; 0 means no validation is recorded, which makes
     * needsReValidation return true.
     */
    internal var lastValidatedTime = 0L

    fun refreshTokenExists(context: Context): Boolean {
        // Returns false before SessionController is initialized; otherwise a missing value
        // decrypts to "" and also counts as absent.
        return if (SessionController.isInitialized()) {
            retrieveRefreshToken(context).isBlank().not()
        } else {
            false
        }
    }

    /**
     * The validated time is set before the token is encrypted, and the Boolean from encryptData is
     * what gets returned.
     */
    internal fun storeRefreshToken(token: String, context: Context): Boolean = setLastValidatedTimeCurrent().run { KPSecurity.encryptData("refresh_token", token, context) }

    internal fun retrieveRefreshToken(context: Context) = KPSecurity.decryptData("refresh_token", context) ?: ""

    internal fun removeRefreshToken(context: Context) {
        if (refreshTokenExists(context)) {
            clearLastValidatedTime()
            // The token is cleared by passing null as the value for the same key.
            KPSecurity.encryptData("refresh_token", null, context)
        }
    }

    internal fun setLastValidatedTimeCurrent() {
        this.lastValidatedTime = getCurrentTime()
    }

    internal fun clearLastValidatedTime() {
        this.lastValidatedTime = 0L
    }

    internal fun refreshLastValidatedTimeWithBiometrics(context: Context, activity: FragmentHostActivity, handler: BiometricAuthHandler) {
        // Only a successful biometric check renews the validated time and hands the stored refresh
        // token, or "" when none is stored, to the handler; failures and error codes are passed on
        // unchanged.
        fun onBiometricSuccess(result: BiometricPrompt.AuthenticationResult) {
            setLastValidatedTimeCurrent()
            handler.success(retrieveRefreshToken(context))
        }

        fun onError(errorCode: Int) = handler.error(errorCode)
        fun onFailure() = handler.failure()
        val handlers = object: BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onBiometricSuccess(result)
            override fun onAuthenticationFailed() = onFailure()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errorCode)
        }

        SessionController.showBiometricForGateCheck(
                false,
                handlers,
                activity
        )
    }

    /**
     * The window is 24*60*60*1000 = 86,400,000 ms, so a token validated at time t needs
     * revalidation once the clock passes t + 86,400,000.
     */
    internal fun needsReValidation(): Boolean = (lastValidatedTime + (24 * 60 * 60 * 1000)) < getCurrentTime()

    internal fun revokeRefreshToken(context: Context, oauthRequestsBuilder: OauthRequestBuilders, oauthRequest: OauthRequests, refreshToken: String? = null): Boolean {
        val (uniqueIdValue, timing) = DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)
        // No request is built when getTagAndTiming returns no tag, and the result then stays
        // false.
        val request = uniqueIdValue?.let {  (getBaseConfigRequest(refreshToken, OauthRequestBuilders.TokenType.REFRESH_TOKEN, oauthRequestsBuilder, it, context)) }
        var requestSuccess: Boolean = false
        request?.let {
                timing?.startWebRequestTiming()
                val response: Response?
                response = oauthRequest.revokeToken(it)
                response?.let {
                    if (timing != null) {
                        DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(timing,
                                SessionController.mEnvironmentConfig.oAuthApiURL + "/as/revoke_token.oauth2",
                                response.getHTTPStatusCode(), response.wasSuccessful())
                    }
                }
                // The stored refresh token is removed whenever a request was sent, whatever the
                // response.
                removeRefreshToken(context)
            requestSuccess = response?.wasSuccessful() ?: false
        }
        // The log line and analytics entry are written on every call, including when no request
        // was sent.
        deviceLog?.d(TAG, "Revoke call was made successfully: $requestSuccess")
        DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(context, "Token revoked", null, KPAnalytics.EventType.OTHERS)
        return requestSuccess
    }

    internal fun revokeAccessToken(context: Context, oauthRequestsBuilder: OauthRequestBuilders, oauthRequest: OauthRequests, accessToken: String?): Boolean {
        var requestSuccess: Boolean = false
        val (uniqueIdValue, timing) = DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)
        // When accessToken is null, getBaseConfigRequest falls back to the stored refresh token,
        // so the call then revokes that refresh token instead; unlike revokeRefreshToken, nothing
        // is removed locally.
        val request = uniqueIdValue?.let {  (getBaseConfigRequest(accessToken, OauthRequestBuilders.TokenType.ACCESS_TOKEN,
                oauthRequestsBuilder, it, context)) }
        request?.let {
            timing?.startWebRequestTiming()
            val response : Response? = oauthRequest.revokeToken(it)
            response?.let {
                if (timing != null) {
                    DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(timing,
                            SessionController.mEnvironmentConfig.oAuthApiURL + "/as/revoke_token.oauth2",
                            response.getHTTPStatusCode(), response.wasSuccessful())
                }
            }
            requestSuccess = response?.wasSuccessful() ?: false
        }
        deviceLog?.d(TAG, "Revoke call was made successfully: $requestSuccess")
        DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(context, "Token revoked", null, KPAnalytics.EventType.OTHERS)
        return requestSuccess
    }

    private fun getCurrentTime(): Long = Date().time

    /**
     * Uses the explicit token and type when both are given; otherwise, if a refresh token is
     * stored, it builds the request for that token with type REFRESH_TOKEN; otherwise it returns
     * null.
     */
    private fun getBaseConfigRequest(token: String?, tokenType: OauthRequestBuilders.TokenType?, oauthRequestsBuilder: OauthRequestBuilders,
                               uniqueRequestTag: String, context: Context): BaseRequestConfig? = if (token != null && tokenType != null) {
        oauthRequestsBuilder.invalidateTokenRequestBuilder(token, tokenType, uniqueRequestTag)
    } else if (refreshTokenExists(context)) {
        oauthRequestsBuilder.invalidateTokenRequestBuilder(retrieveRefreshToken(context), OauthRequestBuilders.TokenType.REFRESH_TOKEN, uniqueRequestTag)
    } else null
}
