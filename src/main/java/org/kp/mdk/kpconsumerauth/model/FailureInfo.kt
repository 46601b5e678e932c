/*
 * Failure flags plus error code and message; constructed only inside this module.
 */
package org.kp.mdk.kpconsumerauth.model

class FailureInfo internal constructor(
    var accountLocked: Boolean,
    var errorCode: String?,
    var authenticationFailed: Boolean,
    var unauthorized: Boolean,
    var errorMsg: String?
)
