/*
 * Pairs each user id error constant with a string code and resolves incoming codes back to
 * constants. getEnum and toString work on the code, while enumContains also accepts the constant
 * name. Codes that match nothing become ERROR_UNKNOWN.
 */
package org.kp.mdk.kpconsumerauth.model.error

/**
 * Enum for user id api - error code
 */
enum class UserIdErrorCode(val value: String) {
    ERROR_ACCOUNT_LOCKED("ACCOUNT_LOCKED"),
    ERROR_USER_NOT_FOUND("forgotuserid.usernotfound"),
    ERROR_REGION_INVALID("region.invalid.format"),
    ERROR_MRN_INVALID("mrn.invalid"),
    ERROR_DOB_INVALID("dob.invalid"),
    ERROR_NAME_INVALID("name.invalid.format"),
    ERROR_IDENTIFYING_ACCOUNT_INFORMATION("TROUBLE_IDENTIFYING_ACCOUNT_INFORMATION"),
    ERROR_PASSWORD_EASY_TO_GUESS("password.easyToGuess"),
    ERROR_PASSWORD_LENTH_FAILURE("password.lengthfailure"),
    ERROR_PASSWORD_CONTAIN_REPEATED_CHARS("password.contain.repeatedchars"),
    ERROR_PASSWORD_INVALID_CHARS("password.invalidchars"),
    ERROR_PASSWORD_CONTAIN_SEQUENCE("password.contain.sequence"),
    ERROR_EMAIL_ADDRESS_INVALID_CHARS("emailaddress.invalidchars"),
    ERROR_UNKNOWN("USER_ERROR_UNKNOWN");
    /**
     * String templates and concatenation therefore show the code, e.g. "mrn.invalid", not the
     * constant name.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        fun getEnum(value: String): UserIdErrorCode {
            UserIdErrorCode.values().forEach {
                // Case-insensitive match on the code only, so "DOB.INVALID" gives
                // ERROR_DOB_INVALID but "ERROR_DOB_INVALID" gives ERROR_UNKNOWN.
                if (it.value.equals(value, true)) {
                    return it
                }
            }
            return ERROR_UNKNOWN
        }
        fun enumContains(name: String): Boolean {
            return UserIdErrorCode.values().any { it.value.equals(name, ignoreCase = true) ||
                        it.name.equals(name, ignoreCase = true) }
        }
    }
}
