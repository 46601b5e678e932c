/*
 * Server-sent interrupt record, whose name and type handle reads.
 */
package org.kp.mdk.kpconsumerauth.interrupt

import java.io.Serializable

data class OAuthInterrupt(
    var id: String,
    var name: String,
    var type: OAuthInterruptType
) : Serializable
