/*
 * Singleton for biometric opt-out. Invoking it sends the disabled audit log, records the opt-out
 * in the biometrics wrapper, then logs an "Opted-Out" view analytics entry.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil

internal object BiometricOptOutLambda: () -> Unit {
    override operator fun invoke() {
        SessionController.sendFingerPrintDisabledAuditLog()
        SessionController.biometricsWrapper.biometricOptOut()
        DaggerWrapper.getComponent(SessionController.mContext).libUtil.createAnalyticsEntry(SessionController.mContext,
            "Opted-Out",
            null,
            KPAnalytics.EventType.VIEW
        )
    }
}
