/*
 * Sends sign-in flow events, errors and numeric values to analytics, and wraps Dynatrace
 * web-request timing. reportEvent maps each enum value to a fixed event name and passes it to
 * createActionReportEvent, which adjusts the name and records it through the analytics component
 * fetched from DaggerWrapper with the stored context. Event, error and value reporting run inside
 * ExecutorImpl().launchIO, and any exception is written to the device log instead of reaching the
 * caller. getTagAndTiming and stopRequestTracing form a pair: the first yields a request tag and
 * its timing object, and the second stops that timing once the URL and status code are known.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.WebRequestTiming
import java.net.MalformedURLException
import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.log.KaiserDeviceLog

@Suppress("TooManyFunctions")
class DynaTraceUtil(private val context: Context) {
    private val TAG = javaClass.simpleName
    /**
     * Resolved once when the object is built and nullable, so every log call uses a safe call and
     * logging is skipped when it is null.
     */
    private val deviceLog: KaiserDeviceLog? = DaggerWrapper.getComponent(context).kaiserDeviceLog

    /**
     * The event and customEvent parameters are independent, so one call can record two entries:
     * the enum's mapped name first, then customEvent. A null or unmatched event records nothing
     * from the when block. isAccessibilityEnabled only reaches the signInHelp, frontDoorSignIn,
     * frontDoorBiometricSignIn and bannerAlert branches.
     */
    fun reportEvent(
        event: DynatraceEvents? = null,
        customEvent: String? = null,
        interruptName: String? = null,
        isAccessibilityEnabled: Boolean? = false,
        additionalInfo: String? = null
    ) {
        when (event) {
            DynatraceEvents.termsAndCondition -> createActionReportEvent("Terms and Condition")
            DynatraceEvents.signInHelp -> createActionReportEvent("Sign in help", isAccessibilityEnabled)
            DynatraceEvents.callHepDesk -> createActionReportEvent("Called Help Desk")
            DynatraceEvents.forgotPassword -> createActionReportEvent("Forgot Password Flow")
            DynatraceEvents.registrationStarted -> createActionReportEvent("Registration Started")
            DynatraceEvents.registrationFinished -> createActionReportEvent("Registration Finished")
            DynatraceEvents.privacyPolicy -> createActionReportEvent("Privacy Policy")
            DynatraceEvents.regularSignIn -> createActionReportEvent("Sign-In")
            DynatraceEvents.frontDoorSignIn -> createActionReportEvent("FrontDoor Sign-In", isAccessibilityEnabled)
            DynatraceEvents.frontDoorBiometricSignIn -> createActionReportEvent("FrontDoor Biometric Sign-In", isAccessibilityEnabled)
            DynatraceEvents.biometricSignIn -> createActionReportEvent("Biometric Sign-In")
            DynatraceEvents.signout -> createActionReportEvent("Signed-Out")
            DynatraceEvents.sessionSignOut -> createActionReportEvent("Session Signed-Out")
            DynatraceEvents.optedIn -> createActionReportEvent("Opted-In")
            DynatraceEvents.optedOut -> createActionReportEvent("Opted-Out")
            // The name comes entirely from interruptName; a null interruptName becomes the text
            // "null" through toString instead of skipping the report.
            DynatraceEvents.interrupt -> createActionReportEvent(interruptName.toString())
            DynatraceEvents.revokeToken -> createActionReportEvent("Token revoked")
            DynatraceEvents.lookupUserID -> createActionReportEvent("Look up User ID")
            DynatraceEvents.successfullSignedIn -> createActionReportEvent("Signed in successfully")
            DynatraceEvents.bannerAlert -> createActionReportEvent("Banner Alert Opened", isAccessibilityEnabled)
            DynatraceEvents.automaticSignIn -> createActionReportEvent("Automatic Sign-In")
            DynatraceEvents.secondUser -> createActionReportEvent("Second User on same device")
            DynatraceEvents.changePasswordStarted -> createActionReportEvent("Change Password Started")
            DynatraceEvents.changePasswordSucceeded -> createActionReportEvent("Change Password Succeeded")
            DynatraceEvents.changePasswordCancelled -> createActionReportEvent("Change Password Cancelled")
            DynatraceEvents.tempPasswordStarted -> createActionReportEvent("Temporary Password Started")
            DynatraceEvents.tempPasswordSucceeded -> createActionReportEvent("Temporary Password Succeeded")
            DynatraceEvents.tempPasswordFailed -> createActionReportEvent("Temporary Password event Failure")
            DynatraceEvents.tempPasswordCompleted -> createActionReportEvent("Temporary Password Finished Successfully")
            DynatraceEvents.tempPasswordCancelled -> createActionReportEvent("Temporary Password Cancelled")
            DynatraceEvents.updateUserIdStarted -> createActionReportEvent("Update User ID Started")
            DynatraceEvents.updateUserIdSucceeded -> createActionReportEvent("Update User ID Succeeded")
            DynatraceEvents.updateUserIdCancelled -> createActionReportEvent("Update User ID Cancelled")
            DynatraceEvents.pingAccessSignIn -> createActionReportEvent("Signed in Through Ping Access Token")
            DynatraceEvents.noAccessTokenFound -> createActionReportEvent("NO_ACCESS_TOKEN_FOUND")
            DynatraceEvents.touchOnSave -> createActionReportEvent("Touch on Save")
            DynatraceEvents.oAuhActivityCreated -> createActionReportEvent("OAuth activity created")
            DynatraceEvents.tokenReceived -> createActionReportEvent("Token response received")
            DynatraceEvents.eventAuthFlowRecord -> createActionReportEvent("Authentication instruction history")
            DynatraceEvents.mfaOTPScreen -> createActionReportEvent("mobileapp:2fa-interrupt:verify-identity")
            // Only this branch forwards additionalInfo, which is appended after a space. For
            // example, additionalInfo "sms" records "mobileapp:2fa-interrupt:getpasscode: sms".
            DynatraceEvents.mfaMethod ->
                createActionReportEvent("mobileapp:2fa-interrupt:getpasscode:", additionalInfo = additionalInfo)
            DynatraceEvents.mfaResendPasscode -> createActionReportEvent("mobileapp:2fa-interrupt:verify-identity:resend-passcode")
            DynatraceEvents.mfaMethodSelectionScreen -> createActionReportEvent("mobileapp:2fa-interrupt:getpasscode")
            DynatraceEvents.mfaSucceeded -> createActionReportEvent("MFA Succeeded")
            // An MFA error goes down the error path instead of the event path, with additionalInfo
            // carried inside the AuthError.
            DynatraceEvents.mfaError -> reportError(AuthError("MFA: ", "MFA", additionalInfo), -1)
            DynatraceEvents.nativeMfaGetPasscodeContinueClicked -> createActionReportEvent("mobileapp:2fa-interrupt:getpasscode:continue")
            DynatraceEvents.nativeMfaGetPasscodeBackClicked -> createActionReportEvent("mobileapp:2fa-interrupt:getpasscode:back")
            DynatraceEvents.nativeMfaVerifyPasscodeContinueClicked -> createActionReportEvent("mobileapp:2fa-interrupt:verify-identity:continue")
            DynatraceEvents.nativeMfaVerifyPasscodeBackClicked -> createActionReportEvent("mobileapp:2fa-interrupt:verify-identity:back")
            DynatraceEvents.nativeSignInViewLoaded -> createActionReportEvent("mobileapp:consumer-sign-on")
            DynatraceEvents.nativeViewRememberMeEnabled -> createActionReportEvent("mobileapp:consumer-sign-on:remember-me:on")
            DynatraceEvents.nativeViewRememberMeDisabled -> createActionReportEvent("mobileapp:consumer-sign-on:remember-me:off")
            DynatraceEvents.nativeViewShowPasswordTapped -> createActionReportEvent("mobileapp:consumer-sign-on:show-password")
            DynatraceEvents.nativeViewHidePasswordTapped -> createActionReportEvent("mobileapp:consumer-sign-on:hide-password")
            DynatraceEvents.nativeViewSignInButtonClicked -> createActionReportEvent("mobileapp:consumer-sign-on:sign-in-button")
            DynatraceEvents.nativeViewBackButtonClicked -> createActionReportEvent("mobileapp:consumer-sign-on:back- button")
            DynatraceEvents.nativeViewSignInHelpClicked -> createActionReportEvent("mobileapp:consumer-sign-on:forgot-userid-or-password")
            DynatraceEvents.nativeViewRegisterButtonClicked -> createActionReportEvent("mobileapp:consumer-sign-on:register-for-an-account")
            DynatraceEvents.nativeViewTncClicked -> createActionReportEvent("mobileapp:consumer-sign-on:terms-and-conditions")
            DynatraceEvents.nativeViewPrivacyPolicyClicked -> createActionReportEvent("mobileapp:consumer-sign-on:privacy-statement")
            DynatraceEvents.sessionControllerInitializationFinished -> createActionReportEvent("SessionController_Initialize() finished initialization")
            DynatraceEvents.daggerWrapperInitializationFinished -> createActionReportEvent("DaggerWrapper_initComponent() finished initialization")
            else -> {
            }
        }
        // customEvent is recorded exactly as given, with no accessibility suffix or extra info,
        // whatever the event branch did.
        customEvent?.let { createActionReportEvent(it) }
    }

    /**
     * Builds a KPAnalyticsError from the error's code, title and description and records it in the
     * background, so the call returns before the error is recorded.
     */
    fun reportError(
        error: AuthError,
        errorCode: Any
    ) {
        ExecutorImpl().launchIO {
            try {
                val e = KPAnalyticsError(error.code, error.title, error.description)
                KPAnalytics.run {
                    // The component is looked up on each report, so a failure in DaggerWrapper
                    // lands in the catch below rather than at construction.
                    DaggerWrapper.getComponent(context).kpAnalytics.recordError(e)
                }
            } catch (e: Exception) {
                deviceLog?.e(TAG, "Unable to report error to Dynatrace: $e")
            }
        }
    }

    /**
     * The name is built in two steps. With isAccessibilityEnabled true, "Sign in help" becomes
     * "Sign in help_ADA". A non-null additionalInfo then rebuilds the name from the original
     * eventName, so when both are set the result is "eventName info" and the "_ADA" suffix is
     * dropped.
     */
    private fun createActionReportEvent(eventName: String, isAccessibilityEnabled: Boolean? = false, additionalInfo: String? = null) {
        ExecutorImpl().launchIO {
            try {
                var name = eventName
                if (isAccessibilityEnabled == true) {
                    name = "${eventName}_ADA"
                }
                if (additionalInfo != null) {
                    name = "${eventName} $additionalInfo"
                }
                KPAnalytics.run {
                    DaggerWrapper.getComponent(context).kpAnalytics.recordEvent(name)
                }
            } catch (e: Exception) {
                // Unlike the error and value paths, this message leaves out the exception text.
                deviceLog?.e(TAG, "Unable to report event to Dynatrace")
            }
        }
    }

    companion object {
        /**
         * Returns the current Dynatrace request tag only if it has a non-whitespace character.
         * Both "" and "   " give null, because isBlank is also true for an empty string.
         */
        fun validateDynatraceTag(): String? {
            val requestTag = Dynatrace.getRequestTag()
            return if (requestTag.isNotEmpty() && !requestTag.isBlank()) requestTag else null
        }
    }

    /**
     * The value is passed to recordValue as Any, so its type is left to the analytics library. As
     * with events, the call returns at once and failures are only logged.
     */
    fun reportValue(valueName: String, value: Any) {
        ExecutorImpl().launchIO {
            try {
                DaggerWrapper.getComponent(context).kpAnalytics.recordValue(valueName, value)
            } catch (e: Exception) {
                deviceLog?.e(TAG, "Unable to report value to Dynatrace: $e")
            }
        }
    }

    /**
     * The timing object is created from the same tag that is returned with it, so the pair stays
     * matched. The timing is expected to be passed back to stopRequestTracing later.
     */
    internal fun getTagAndTiming(): Pair<String, WebRequestTiming> {
        val requestTag = Dynatrace.getRequestTag()
        val webRequestTiming = Dynatrace.getWebRequestTiming(requestTag)
        return Pair(requestTag, webRequestTiming)
    }

    /**
     * This runs on the calling thread, unlike the reporting methods. responseSuccessful only
     * selects the text sent with the stop call, while httpsCode is forwarded unchanged.
     * MalformedURLException is caught ahead of the general Exception so each case gets its own
     * verbose log line, and neither case is rethrown.
     */
    internal fun stopRequestTracing(timing: WebRequestTiming, url: String, httpsCode: Int, responseSuccessful: Boolean) {
        val s = if (responseSuccessful) "WEB REQUEST SUCCEEDED" else "WEB REQUEST FAILED"

        try {
            timing.stopWebRequestTiming(url, httpsCode, s)
        } catch (e: MalformedURLException) {
            deviceLog?.v(TAG, "Unable to complete stopWebRequestTiming")
        } catch (e: Exception) {
            deviceLog?.v(TAG, "Error occurred while trying to stop web tracing")
        }
    }
}
