/*
 * Shows a biometric prompt for the gate check through biometricsWrapper, wrapping the caller's
 * optional callback with session side effects. When enrolling, each outcome stores the biometric
 * opt-in: true on success, false on error or failure. Errors notify the event handler of the
 * cancellation, hide progress and finish the activity. A failed scan is audit-logged without
 * closing anything, and success finishes the activity after the caller's callback. initBiometric
 * configures the prompt before biometricGateCheck runs.
 */
package org.kp.mdk.kpconsumerauth.controller

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import org.kp.mdk.kpconsumerauth.model.AuditLog
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler

fun SessionController.showBiometricForGateCheck(
    isEnrolling: Boolean,
    hostActivity: FragmentActivity?,
    callback: BiometricPrompt.AuthenticationCallback?
) {
    biometricsWrapper.initBiometric(
        isEnrolling,
        hostActivity ?: activity,
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                if (isEnrolling) {
                    getPreferenceController(mContext).saveBiometricOptIn(false)
                }
                mEventHandler?.willFinishDisplayingBiometricPrompt()
                mEventHandler?.biometricPromptCancelled(errorCode)
                ProgressHandler.hideProgressBar()
                activity?.finish()
                callback?.onAuthenticationError(errorCode, errString)
            }

            // A biometric that is read but not recognised leaves the prompt open for another try,
            // so the activity is not finished here.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                if (isEnrolling) {
                    getPreferenceController(mContext).saveBiometricOptIn(false)
                }
                callback?.onAuthenticationFailed()
                mEventHandler?.willFinishDisplayingBiometricPrompt()
                getInitializedAuditLogHelper().sendAuditLog(mContext, AuditLog.AuditLogType.FINGERPRINT_SCAN_FAILED)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                if (isEnrolling) {
                    getPreferenceController(mContext).saveBiometricOptIn(true)
                }
                mEventHandler?.willFinishDisplayingBiometricPrompt()
                callback?.onAuthenticationSucceeded(result)
                activity?.finish()
            }
        }
    )
    biometricsWrapper.biometricGateCheck()
}
