package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.CancellableContinuation

import org.kp.mdk.kpconsumerauth.controller.SessionController.biometricsWrapper
import org.kp.mdk.kpconsumerauth.model.Session

/**
 * Hands the continuation to the biometrics wrapper, which shows
 * the biometrics enroll dialog if necessary
 */
internal class MaybeEnrollCancellable(
    private val cancellableContinuation: CancellableContinuation<Unit>
) : (Session) -> Unit {

    /**
     * The session is ignored; this does not resume the continuation itself and only forwards it to
     * the wrapper.
     */
    override fun invoke(session: Session) {
        biometricsWrapper.maybeEnrollInBiometricDialog(cancellableContinuation)
    }
}
