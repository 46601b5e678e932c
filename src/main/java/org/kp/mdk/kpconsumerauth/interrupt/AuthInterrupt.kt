/*
 * Serializable pairing of a user with one interrupt type, defaulting to UNKNOWN.
 */
package org.kp.mdk.kpconsumerauth.interrupt

import java.io.Serializable
import org.kp.mdk.kpconsumerauth.model.User

 class AuthInterrupt
    (
    var user: User?,
    var interruptType: InterruptType = InterruptType.UNKNOWN
) : Serializable
