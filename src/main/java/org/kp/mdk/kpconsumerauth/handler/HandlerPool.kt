/*
 * Process-wide holder for the change-password and user-id-update handlers; both start null and
 * keep whatever was last assigned.
 */
package org.kp.mdk.kpconsumerauth.handler

import org.kp.mdk.kpconsumerauth.model.ChangePasswordHandler
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdHandler

object HandlerPool {

    internal var changePasswordHandler: ChangePasswordHandler? = null
    internal var updateUserIdHandler: UpdateUserIdHandler? = null
}
