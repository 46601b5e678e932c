/*
 * Lists the interrupt types a client may mark as skipped and converts them to InterruptType. Each
 * constant maps to the InterruptType of the same name, and the list conversion keeps order and
 * duplicates.
 */
package org.kp.mdk.kpconsumerauth.interrupt

enum class SkippedInterrupt {

    EMAIL_MISMATCH,
    STAY_IN_TOUCH,
    TNC_NOT_ACCEPTED,
    TNC_MUST_ACCEPT_NEW_VERSION,
    TNC_365,
    BREACH_NOTICE,
    SECRET_QUESTIONS;

    internal companion object {

        private fun convertToInterruptType(skippedInterrupt: SkippedInterrupt): InterruptType {
            // The when has no else, so a new constant fails to compile until it gets a mapping
            // here.
            return when(skippedInterrupt) {
                EMAIL_MISMATCH -> InterruptType.EMAIL_MISMATCH
                STAY_IN_TOUCH -> InterruptType.STAY_IN_TOUCH
                TNC_NOT_ACCEPTED -> InterruptType.TNC_NOT_ACCEPTED
                TNC_MUST_ACCEPT_NEW_VERSION -> InterruptType.TNC_MUST_ACCEPT_NEW_VERSION
                TNC_365 -> InterruptType.TNC_365
                BREACH_NOTICE -> InterruptType.BREACH_NOTICE
                SECRET_QUESTIONS -> InterruptType.SECRET_QUESTIONS
            }
        }

        internal fun convertToInterruptTypeList(skippedList: List<SkippedInterrupt>): List<InterruptType> {
            // An empty input gives an empty list.
            with(mutableListOf<InterruptType>()) {
                skippedList.forEach { skippedInterrupt ->
                    add(convertToInterruptType(skippedInterrupt))
                }

                return this
            }
        }
    }
}
