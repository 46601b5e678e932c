/*
 * Suspend step that BiometricOptInLaunch runs on the main executor. It sets
 * SessionController.mContext, shows the biometric prompt for the gate check, then logs an
 * "Opted-In" view entry.
 */
package org.kp.mdk.kpconsumerauth.controller

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil

internal class BiometricOptInCoroutine (
    private val activity: FragmentActivity?,
    private val callback: BiometricPrompt.AuthenticationCallback,
    private val sessionController: SessionController
): suspend () -> Unit {
    override suspend operator fun invoke() {
        // With no activity passed, SessionController.startActivity() supplies the context;
        // mContext must be set here because the analytics call below reads it.
        SessionController.mContext = activity ?: SessionController.startActivity()
        // When no activity was passed, the prompt uses the activity of the given SessionController
        // instance.
        SessionController.showBiometricForGateCheck(true, callback, activity ?: sessionController.activity)
        DaggerWrapper.getComponent(SessionController.mContext).libUtil.createAnalyticsEntry(
            SessionController.mContext,
            "Opted-In",
            null,
            KPAnalytics.EventType.VIEW
        )
    }
}
