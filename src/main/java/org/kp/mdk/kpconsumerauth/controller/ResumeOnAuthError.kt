package org.kp.mdk.kpconsumerauth.controller

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import org.kp.mdk.kpconsumerauth.model.error.AuthError

/**
 * Error handler that resumes a Continuation with a Result.success(Unit) when Invoked
 */
internal class ResumeOnAuthError(
    private val cont: CancellableContinuation<Unit>,
) : Function1<AuthError, Unit> {
    override fun invoke(it: AuthError) {
        // The error is dropped, so the waiting coroutine resumes normally, just as on success.
        cont.resume(Unit)
    }
}
