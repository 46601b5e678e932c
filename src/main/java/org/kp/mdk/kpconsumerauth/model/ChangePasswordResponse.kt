package org.kp.mdk.kpconsumerauth.model

/**
 * Models the [ChangePasswordResponse] of a change password operation
 */
data class ChangePasswordResponse(
    var errors: List<ErrorChangePassword>?,
    var warings: List<ErrorChangePassword>?,
    var infos: List<ErrorChangePassword>?,
    var httpCode: String?,
    var httpMessage: String?,
    var moreInformation: String?
)
