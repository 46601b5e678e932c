/*
 * Lists system-level error names, and enumContains reports whether a string names one of them,
 * ignoring case.
 */
package org.kp.mdk.kpconsumerauth.model.error

enum class AuthErrorCode {
    UNEXPECTED_HTTP_RESPONSE_STATUS,
    UNEXPECTED_HTTP_CLIENT_STATUS,
    INVALID_REQUEST_HTTP,
    AUTHENTICATION_ERROR,
    SYSTEM_ERROR,
    FORBIDDEN,
    NOT_FOUND,
    NO_INTERNET,
    UNKNOWN_HOST,
    USER_DEFINED,
    ACCESS_DENIED;


    companion object {
        /**
         * A null name matches no constant, so this returns false.
         */
        fun enumContains(name: String?) =
            values().any { it.name.equals(name, true) }
    }
}
