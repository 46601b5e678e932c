/*
 * Names each kind of sign-in interrupt and maps server interrupt names onto them. parseString
 * turns spaces into underscores, then calls checkIfStringInEnum. Each constant holds its own
 * isInterruptMandatory, shared by every reference to it.
 */
package org.kp.mdk.kpconsumerauth.interrupt

import java.io.Serializable

enum class InterruptType : Serializable {

    BREACH_NOTICE,
    SECRET_QUESTIONS,
    TNC_NOT_ACCEPTED,
    TNC_MUST_ACCEPT_NEW_VERSION,
    TNC_365,
    EMAIL_MISMATCH,
    STAY_IN_TOUCH,
    UNKNOWN,
    EMPTY,
    FIRST_TIME_SIGNON,
    CLEARED;

    var isInterruptMandatory = false

    companion object {

        /**
         * Matching is case-sensitive: "SECRET QUESTIONS" gives SECRET_QUESTIONS, "Secret
         * Questions" gives UNKNOWN, and only "" gives EMPTY.
         */
        fun parseString(value: String): InterruptType {
            val parsedValue = value.replace(" ", "_")

            return checkIfStringInEnum(parsedValue)
                ?: if (value.isEmpty()) {
                    EMPTY
                } else {
                    UNKNOWN
                }
        }

        fun checkIfStringInEnum(value: String): InterruptType? {

            for (interrupt in values()) {
                if (interrupt.name == value) {
                    return interrupt
                }
            }
            return null
        }
    }
}
