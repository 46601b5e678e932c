package org.kp.mdk.kpconsumerauth.model

/**
 * The steps of the native sign-in flow. Most are the statuses the authentication flow API answers
 * with (matched by name); GET_FLOW_ID, GET_CURRENT_STATE, GET_TOKENS, SUCCESS and VALIDATION_ERROR
 * are the library's own steps around them.
 */
enum class Instruction {
    GET_FLOW_ID,
    GET_CURRENT_STATE,
    USERNAME_PASSWORD_REQUIRED,
    DEVICE_PROFILE_REQUIRED,
    RESUME,
    GET_TOKENS,
    MUST_CHANGE_PASSWORD,
    SUCCESSFUL_PASSWORD_CHANGE,
    INVALID_ACTION_ID,
    AUTHENTICATION_REQUIRED,
    DEVICE_SELECTION_REQUIRED,
    OTP_REQUIRED,
    MFA_COMPLETED,
    MFA_FAILED,
    SUCCESS,
    VALIDATION_ERROR
}
