/*
 * Handles biometric opt-in. Invoking it sends the enabled audit log and records the opt-in in the
 * biometrics wrapper, then decides whether to launch BiometricOptInCoroutine on the main executor.
 * That launch happens only when a refresh token controller exists and the wrapper reports it ready
 * for the gate check.
 */
package org.kp.mdk.kpconsumerauth.controller

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.executor

internal class BiometricOptInLaunch (
    private val activity: FragmentActivity?,
    private val callback: BiometricPrompt.AuthenticationCallback,
    private val sessionController: SessionController
): () -> Unit {
    override operator fun invoke() {
        SessionController.sendFingerPrintEnabledAuditLog()
        SessionController.biometricsWrapper.biometricOptIn()
        val executor = DaggerWrapper.getComponent(SessionController.mContext).executor
        // the lateinit refresh token controller may not be set yet
        val refreshTokenController = try {
            SessionController.refreshTokenController
        } catch (e: UninitializedPropertyAccessException) {
            // Catching the exception turns an unset lateinit into null, which the when below
            // treats as nothing to do.
            null
        }
        when {
            refreshTokenController == null -> {}
            SessionController.biometricsWrapper.isReadyToAddBiometricsGateCheck(refreshTokenController) ->
                executor.launchMain(BiometricOptInCoroutine(activity, callback, sessionController))
            // When the controller is not ready, the event handler is told; with no event handler,
            // nothing happens.
            SessionController.mEventHandler != null -> SessionController.mEventHandler?.onNotReadyToAddBiometricsGateCheck()
        }
    }
}
