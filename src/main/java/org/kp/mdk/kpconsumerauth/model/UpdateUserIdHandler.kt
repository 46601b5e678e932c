/*
 * Callback contract with cancel, success and failure outcomes; onFailure's error defaults to null.
 */
package org.kp.mdk.kpconsumerauth.model

import org.kp.mdk.kpconsumerauth.model.error.AuthError

interface UpdateUserIdHandler {
    fun onCanceled()
    fun onSuccess()
    fun onFailure(error: AuthError? = null)
}
