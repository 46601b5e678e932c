/*
 * Shows a biometric enrollment prompt over a freshly started activity and records the user's
 * choice in preferences. The given continuation is resumed only from the error or success
 * callback, so the caller waits until the prompt ends. A single failed attempt neither resumes the
 * caller nor closes the activity. Both outcomes mark the user as previously signed in, but only
 * success saves the opt-in as true and creates the session.
 */
package org.kp.mdk.kpconsumerauth.controller

import androidx.biometric.BiometricPrompt
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.kp.mdk.kpconsumerauth.R

internal suspend fun enrollInBiometricDialog(cancellableContinuation: CancellableContinuation<Unit>?) {
    // The prompt is attached to this activity, so it must be started before initBiometric runs and
    // finished in each terminal callback.
    SessionController.activity = SessionController.startActivity()

    SessionController.mEventHandler?.willDisplayBiometricPrompt()

    SessionController.biometricsWrapper.setBiometricPromptEnrollCustomText(
        SessionController.mContext.getString(R.string.kpca_biometrics_enroll_title),
        SessionController.mContext.getString(R.string.kpca_biometrics_enroll_message)
    )

    SessionController.biometricsWrapper.initBiometric(
        true,
        SessionController.activity,
        object : BiometricPrompt.AuthenticationCallback() {
            // Any error, user cancellation included, saves the opt-in as false, closes the
            // activity and resumes the caller; with a null continuation nothing is resumed.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {

                super.onAuthenticationError(errorCode, errString)
                SessionController.mEventHandler?.willFinishDisplayingBiometricPrompt()
                SessionController.mEventHandler?.biometricPromptCancelled(errorCode)
                SessionController.getPreferenceController(SessionController.mContext).setOauthUserPreviouslySignedIn(true)
                SessionController.getPreferenceController(SessionController.mContext).saveBiometricOptIn(false)

                SessionController.activity.finish()
                cancellableContinuation?.resume(Unit)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)

                SessionController.mEventHandler?.willFinishDisplayingBiometricPrompt()
                SessionController.activity.finish()
                SessionController.handleFPAuthSessionCreation(SessionController.session)
                SessionController.getPreferenceController(SessionController.mContext).setOauthUserPreviouslySignedIn(true)
                SessionController.getPreferenceController(SessionController.mContext).saveBiometricOptIn(true)
                cancellableContinuation?.resume(Unit)
            }

            // A rejected attempt is not terminal, so the activity and the continuation are left
            // untouched here.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                SessionController.mEventHandler?.willFinishDisplayingBiometricPrompt()
            }
        })
    SessionController.biometricsWrapper.biometricGateCheck()
}
