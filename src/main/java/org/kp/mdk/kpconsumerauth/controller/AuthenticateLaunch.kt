/*
 * Plain function object that, when invoked, starts an AuthenticateCoroutine for the captured
 * credentials through launchMain on the executor from the component for
 * SessionController.mContext.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.executor

internal class AuthenticateLaunch (
    private val userName: String,
    private val password: String
): () -> Unit {
    override operator fun invoke() {
        DaggerWrapper.getComponent(SessionController.mContext).executor
            .launchMain(AuthenticateCoroutine(userName, password))
    }
}
