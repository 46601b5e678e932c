package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.CancellableContinuation

import org.kp.mdk.kpconsumerauth.controller.SessionController.biometricsWrapper
import org.kp.mdk.kpconsumerauth.model.Session

/**
 * Hands the continuation to the biometrics wrapper, which shows
 * the biometrics enroll dialog if necessary
 */
internal class MaybeEnrollInBiometricDialog(
    private val cont: CancellableContinuation<Unit>,
) : (Session) -> Unit {
    /**
     * The session argument is ignored; only the continuation is passed on to the wrapper.
     */
    override fun invoke(it: Session) {
        biometricsWrapper.maybeEnrollInBiometricDialog(cont)
    }
}
