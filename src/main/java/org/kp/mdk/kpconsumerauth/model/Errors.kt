/*
 * Wraps a nullable list of Error items, each with code and message.
 */
package org.kp.mdk.kpconsumerauth.model

data class Errors(
    var error: List<Error>?
)
