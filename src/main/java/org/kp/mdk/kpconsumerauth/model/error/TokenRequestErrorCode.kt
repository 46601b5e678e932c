/*
 * Maps token request error codes such as "2002" to constants, with ERROR_UNKNOWN_TOKEN when
 * nothing matches.
 */
package org.kp.mdk.kpconsumerauth.model.error

enum class TokenRequestErrorCode(val value: String) {
    INVALID_REQUEST_TOKEN("2000"), INVALID_CLIENT("2001"), INVALID_GRANT("2002"),
    UNAUTHORIZED_CLIENT("2003"), UNSUPPORTED_GRANT_TYPE("2004"), INVALID_SCOPE_TOKEN("2005"),
    CLIENT_ERROR_TOKEN("2006"), OTHER_TOKEN("2007"), ERROR_UNKNOWN_TOKEN("UNKNOWN");

    companion object {
        fun getEnum(value:String): TokenRequestErrorCode {
            TokenRequestErrorCode.values().forEach {
                // Only the value is compared, so "INVALID_GRANT" gives ERROR_UNKNOWN_TOKEN here
                // even though enumContains accepts it by name.
                if(it.value.equals(value, true)){
                    return it
                }
            }
            return ERROR_UNKNOWN_TOKEN
        }

        fun enumContains(name: String): Boolean {
            // Accepts either a code or a constant name, ignoring case.
            return TokenRequestErrorCode.values().any { it.value.equals(name, ignoreCase = true) ||
                                                        it.name.equals(name, ignoreCase = true) }
        }
    }
}
