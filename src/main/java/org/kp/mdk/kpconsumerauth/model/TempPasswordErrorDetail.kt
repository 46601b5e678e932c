/*
 * One detail entry of a temporary-password error; only code is non-null.
 */
package org.kp.mdk.kpconsumerauth.model

data class TempPasswordErrorDetail (
        var code: String,
        var message: String?,
        var userMessage: String?
)
