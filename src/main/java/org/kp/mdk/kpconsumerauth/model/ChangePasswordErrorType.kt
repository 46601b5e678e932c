package org.kp.mdk.kpconsumerauth.model

/**
 * Why a password was refused on the change password screen. When a field has two errors, the one
 * with the higher priority is shown.
 */
enum class ChangePasswordErrorType(private val priority: Int) {
    NEW_PASSWORD_AND_RETYPE_DONT_MATCH(1),
    MATCHES_OLD_PASSWORD(2),
    NOT_VALID_PASSWORD(3),
    EMPTY_PASSWORD(4);

    fun getPriority() = priority
}
