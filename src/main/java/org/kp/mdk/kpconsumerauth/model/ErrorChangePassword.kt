/*
 * Holds a nullable, mutable error code, message and system value.
 */
package org.kp.mdk.kpconsumerauth.model

data class ErrorChangePassword(
    var code: String?,
    var message: String?,
    var system: String?
)
