package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError

/** maps the token result; on failure it records a login-failure analytics event and hands the [AuthError] on
 * on the main thread */
internal class ProcessAuthResult(private val result: Result<Tokens, AuthError>) {
    /**
     * The success mapper runs only on a success and the failure block only on a failure, so
     * exactly one of them runs per result.
     */
    suspend fun run() = result
        .mapSuspending(ProcessAuthResultSuccessMapper())
        .mapFailureSuspending { error ->
            DaggerWrapper.getComponent(SessionController.mContext).libUtil.createAnalyticsEntry(
                SessionController.mContext,
                "mobileapp:consumer-sign-on:login-failure",
                null, KPAnalytics.EventType.VIEW
            )
            // The analytics entry above is recorded on the caller's dispatcher; only
            // showLoginFailure is switched to the main thread.
            withContext(Dispatchers.Main) {
                SessionController.showLoginFailure(error)
            }
        }
}
