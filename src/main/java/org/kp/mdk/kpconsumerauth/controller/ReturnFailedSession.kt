/*
 * Reports a failed session by passing the error, wrapped in Err, to returnSession with the shared
 * oAuthHandler and null as the third argument.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.controller.SessionController.oAuthHandler
import org.kp.mdk.kpconsumerauth.controller.SessionController.returnSession
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.error.AuthError

internal suspend fun returnFailedSession(error: AuthError) =
    returnSession(Err(error), oAuthHandler, null)
