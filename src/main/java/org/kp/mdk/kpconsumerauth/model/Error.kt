/*
 * Holds one error's code and message, both nullable and mutable.
 */
package org.kp.mdk.kpconsumerauth.model

data class Error(
    var code: String?,
    var message: String?
)
