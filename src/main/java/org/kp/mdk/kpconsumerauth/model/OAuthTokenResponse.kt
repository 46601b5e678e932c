/*
 * Mutable holder for the outcome of a token call; every field is nullable, so each one needs a
 * null check before use.
 */
package org.kp.mdk.kpconsumerauth.model

import org.kp.mdk.kpconsumerauth.interrupt.OAuthInterrupt

data class OAuthTokenResponse (
    var success: Boolean?,
    var businessError : String?,
    var systemError: String?,
    var failureInfo : FailureInfo?,
    var interruptList : List<OAuthInterrupt>?,
    var userInfo: User?,
    var applicationEntitlements: String?
)
