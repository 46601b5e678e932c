package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable
import org.kp.mdk.kpconsumerauth.model.error.AuthError

/**
 * Implementations must be serializable. onFailure may be called without an error, since authError
 * defaults to null.
 */
interface ChangePasswordHandler : Serializable {
    /**
     * Defines what to do when a change password operation is successful
     */
    fun onSuccess()

    /**
     * Defines what to do when a change password operation is cancelled
     */
    fun onCanceled()

    /**
     * Defines what to do when a change password operation fails
     */

    fun onFailure(authError: AuthError? = null)
}
