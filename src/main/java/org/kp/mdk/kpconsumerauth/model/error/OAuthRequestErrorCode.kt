/*
 * Resolves OAuth request errors by either their numeric code or their constant name, ignoring
 * case, with ERROR_UNKNOWN_OAUTH as the fallback.
 */
package org.kp.mdk.kpconsumerauth.model.error

enum class OAuthRequestErrorCode (val value: String) {
    INVALID_REQUEST_OAUTH("1000"), UNAUTHORIZED_CLIENT("1001"), ACCESS_DENIED("1002"),
    UNSUPPORTED_RESPONSE_TYPE("1003"), INVALID_SCOPE_OAUTH("1004"), SERVER_ERROR("1005"),
    TEMPORARILY_UNAVAILABLE("1006"), CLIENT_ERROR_OAUTH("1007"), OTHER_OAUTH("1008"),
    PASSWORD_CHANGED("1009"), ERROR_UNKNOWN_OAUTH("UNKNOWN");

    companion object {
        fun getEnum(value:String): OAuthRequestErrorCode {
            // Returns the first match in declaration order, so "1002" and "access_denied" both
            // give ACCESS_DENIED, and "unknown" matches ERROR_UNKNOWN_OAUTH's own value.
            OAuthRequestErrorCode.values().forEach {
                if(it.name.equals(value, true) || it.value.equals(value, true)){
                    return it
                }
            }
            return ERROR_UNKNOWN_OAUTH
        }

        fun enumContains(name: String): Boolean {
            return OAuthRequestErrorCode.values().any { it.value.equals(name, ignoreCase = true) ||
                        it.name.equals(name, ignoreCase = true) }
        }
    }

}
