/*
 * Suspending callbacks for when the user cancels or answers an interrupt.
 */
package org.kp.mdk.kpconsumerauth.interrupt

import java.io.Serializable

interface InterruptHandler : Serializable {
    suspend fun canceled()

    suspend fun processInterrupt(authInterrupt: AuthInterrupt, userResponse: Any?)
}
