package org.kp.consumer.android.ivvsharedlibrary.util.hcaErrors

import org.kp.consumer.android.ivvsharedlibrary.R

object HcaErrorMessages {

    /*Maps an error code to the message shown to the user.
    Unknown codes get the general system error*/
    fun getErrorMessages(errorCode: Int): Int = when (errorCode) {
        0 -> R.string.kp_unable_to_register
        409 -> R.string.kp_invalid_token_or_visit_has_ended
        // Codes 500 and 21 show the same message.
        500 -> R.string.kp_unscheduled_visit_has_ended
        20 -> R.string.kp_token_expired
        21 -> R.string.kp_unscheduled_visit_has_ended

        else -> R.string.kp_system_error_2
    }

}
