/*
 * Turns string codes from a response into one of a fixed set of business error constants. Lookups
 * by a single name ignore case, while the list check needs exact names, and getEnum's fallbacks
 * decide what unrecognised codes become.
 */
package org.kp.mdk.kpconsumerauth.model.error

enum class BusinessErrorCode {

    ACCOUNT_LOCKED, INVALID_MEMBERSHIP_STATUS, UNM, INVALID_MEMBERSHIP_STATUS_OOB_EXPIRED, POTENTIAL_FRAUD,
    EPICMISMATCH, MRN_SWAP, INVALID_ACTIVATION_STATUS, DECEASED, MEMBERSHIP_TERMINATED, PASSWORD_EXPIRED,
    ACCESS_DENIED,
    PENDADDR, PENDADDRCHG, PENDMAILOOB, MAILPROB, PENDMETHOD, PENDKBA, MYCHARTACCTEXISTS, PENDOTP, KPL, UR,
    DATAPROB, INACTMRN, SQ,
    UNKNOWN, WA, BOTH, WAMSG, CAFH, PEM;

    companion object {
        fun enumContains(name: String): Boolean {
            return BusinessErrorCode.values().any { it.name.equals(name, ignoreCase = true) }
        }

        /**
         * The intersection compares exactly, so ["deceased"] gives false while ["DECEASED", "x"]
         * gives true; a null or empty list gives false.
         */
        fun enumContains(businessCodes: List<String>?): Boolean {
            return businessCodes?.intersect(BusinessErrorCode.values().map { it.name })?.isNotEmpty() ?: false
        }

        // "oob" and "pw" reason codes are reported as ACCOUNT_LOCKED
        fun getEnum(disabledReasonCode: String) = when {
            enumContains(disabledReasonCode) -> {
                // Cannot throw, since the branch above already found a case-insensitive match;
                // e.g. "mrn_swap" gives MRN_SWAP.
                BusinessErrorCode.values().first { it.name.equals(disabledReasonCode, ignoreCase = true) }
            }
            disabledReasonCode.equals("oob", true) || disabledReasonCode.equals("pw", true) -> {
                ACCOUNT_LOCKED
            }
            else -> {
                UNKNOWN
            }
        }
    }
}
