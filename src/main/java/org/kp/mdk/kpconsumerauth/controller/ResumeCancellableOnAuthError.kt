/*
 * Turns any AuthError into a normal resume of the held continuation, so the suspended caller
 * continues instead of receiving an exception.
 */
package org.kp.mdk.kpconsumerauth.controller

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal class ResumeCancellableOnAuthError(
    private val cancellableContinuation: CancellableContinuation<Unit>,
) : (AuthError) -> Unit {

    override fun invoke(it: AuthError) {
        cancellableContinuation.resume(Unit)
    }
}
