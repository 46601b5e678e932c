package org.kp.mdk.kpconsumerauth.model

/**
 * Why a new user ID was refused on the update user ID screen.
 */
enum class UpdateUserIdErrorType {
    NOT_VALID_USER_ID,
    EMPTY_USER_ID,
    SHORT_LENGTH_USER_ID,
    LONG_LENGTH_USER_ID
}
