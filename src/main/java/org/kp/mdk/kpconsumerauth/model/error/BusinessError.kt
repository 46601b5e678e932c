/*
 * Maps a business error code to a BusinessError whose title and description come from localized
 * string resources read through the given Context. The String overload first turns the server
 * message into a BusinessErrorCode, then hands off to the enum overload, which picks the text for
 * each code. ACCOUNT_LOCKED is refined by the disabled reason code, and INVALID_ACTIVATION_STATUS
 * by the activation status code. Each of those goes through a private helper with its own fallback
 * text. Only those two paths can return null, and only when their secondary code is missing.
 */
package org.kp.mdk.kpconsumerauth.model.error

import android.content.Context

import org.kp.mdk.kpconsumerauth.R

/**
 * Business Error for specific sign-in errors (like EPICMISMATCH)
 * @param errCode - business error code
 * @param title - i.e. Problems signing in
 * @param errorDescription - error message shown to the user
 */
class BusinessError(
    errCode: BusinessErrorCode,
    title: String? = null,
    errorDescription: String? = null
) : Error(title, errorDescription) {
    /**
     * Starts as the code this error was built with; as a var it can be reassigned later without
     * touching the title or description.
     */
    var errorCode = errCode

    companion object {
        /**
         * Entry point for a raw server message. getEnum converts it to a BusinessErrorCode and
         * both secondary codes pass through untouched, so the result is exactly what the enum
         * overload gives for that code.
         */
        fun getBusinessErrorWith(
            context: Context,
            errorMessage: String,
            activationStatusCode: String?,
            disabledReasonCode: String?
        ): BusinessError? =
            getBusinessErrorWith(
                context,
                BusinessErrorCode.getEnum(errorMessage),
                activationStatusCode,
                disabledReasonCode
            )

        /**
         * Most branches pair the generic problems-signing-in title with a code-specific message.
         * Only the ACCOUNT_LOCKED and INVALID_ACTIVATION_STATUS branches read the secondary codes.
         * Any code not listed, SQ included, reaches the else branch and gets the account-locked SQ
         * text.
         */
        fun getBusinessErrorWith(
            context: Context,
            code: BusinessErrorCode,
            activationStatusCode: String?,
            disabledReasonCode: String?
        ): BusinessError? =
            when (code) {
                // Uses the same title and message as the EPICMISMATCH case in
                // getActivationStatusError, so this code reads the same whether it arrives
                // directly or as an activation status.
                BusinessErrorCode.EPICMISMATCH -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_epic_mismatch)
                )
                // Built with the code only: title and description stay at their null defaults, so
                // no resource text is attached for this code.
                BusinessErrorCode.CAFH -> BusinessError(
                        code
                )
                // WA uses the invalid-region title and description, while WAMSG below uses the
                // separate invalid-region password pair.
                BusinessErrorCode.WA -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_invalid_region_title),
                        context.getString(R.string.kpca_error_invalid_region_description)
                )
                // Like CAFH, this carries only the code, with no title or description.
                BusinessErrorCode.PEM -> BusinessError(
                        code
                )
                BusinessErrorCode.UNM -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_features_unavailable_title),
                        context.getString(R.string.kpca_error_nonmember_authentication_failed_text)
                )
                // Passes the enum constant rather than code; inside this branch they are the same
                // value, so the result matches the other branches.
                BusinessErrorCode.DECEASED -> BusinessError(
                        BusinessErrorCode.DECEASED,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_deceased)
                )
                BusinessErrorCode.MRN_SWAP -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_mrn_swap)
                )
                BusinessErrorCode.MEMBERSHIP_TERMINATED -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_features_unavailable_title),
                        context.getString(R.string.kpca_error_membership_terminated)
                )
                BusinessErrorCode.BOTH -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_invalid_information_title),
                        context.getString(R.string.kpca_error_invalid_information_description)
                )
                BusinessErrorCode.POTENTIAL_FRAUD -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_potential_fraud)
                )
                BusinessErrorCode.INVALID_MEMBERSHIP_STATUS -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_membership_status)
                )
                // Delegates to the disabled-reason lookup. The ACCOUNT_LOCKED code itself is not
                // kept: the result carries the parsed disabled reason as its code. A null
                // disabledReasonCode makes this whole call return null.
                BusinessErrorCode.ACCOUNT_LOCKED -> getDisabledReasonCodeError(
                    context,
                    disabledReasonCode
                )
                BusinessErrorCode.WAMSG -> BusinessError(
                        code,
                        context.getString(R.string.kpca_error_invalid_region_password_title),
                        context.getString(R.string.kpca_error_invalid_region_password_description)
                )
                BusinessErrorCode.PASSWORD_EXPIRED -> BusinessError(
                code,
                context.getString(R.string.kpca_error_problems_signing_in),
                context.getString(R.string.kpca_error_passsword_expired)
                )
                // Delegates to the activation-status lookup. As with ACCOUNT_LOCKED, the returned
                // error carries the parsed activation status as its code, and a null
                // activationStatusCode yields null.
                BusinessErrorCode.INVALID_ACTIVATION_STATUS -> getActivationStatusError(
                    context,
                    activationStatusCode
                )
                // Reuses the account-locked pw_oob message, which is also the fallback text for
                // unlisted disabled reason codes.
                BusinessErrorCode.INVALID_MEMBERSHIP_STATUS_OOB_EXPIRED -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_account_locked_pw_oob)
                )
                // UR, DATAPROB, KPL and INACTMRN get the same title and message here as in
                // getDisabledReasonCodeError, so a code received directly matches one received as
                // a disabled reason.
                BusinessErrorCode.UR -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_online_account_unavailable),
                    context.getString(R.string.kpca_error_account_locked_ur)
                )
                // MAILPROB, MYCHARTACCTEXISTS and the PEND* codes use the same resources as their
                // branches in getActivationStatusError, so each reads the same whether it arrives
                // directly or as an activation status.
                BusinessErrorCode.MAILPROB -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_mail_problem)
                )
                BusinessErrorCode.MYCHARTACCTEXISTS -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_chart)
                )
                BusinessErrorCode.DATAPROB -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_account_locked_data_problem)
                )
                BusinessErrorCode.KPL -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_account_locked_kpl)
                )
                BusinessErrorCode.INACTMRN -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_account_locked_inactmrn)
                )
                BusinessErrorCode.PENDADDR -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_address)
                )
                BusinessErrorCode.PENDADDRCHG -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_address_change)
                )
                BusinessErrorCode.PENDKBA -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_pending_kba)
                )
                BusinessErrorCode.PENDMETHOD -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_pending_method)
                )
                BusinessErrorCode.PENDMAILOOB -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_invalid_activation_pending_mail)
                )
                // Last listed case. Every unlisted code goes to the else branch, which uses the
                // account-locked SQ message. For example, SQ passed directly gets the same pair
                // that SQ receives through the disabled-reason path.
                BusinessErrorCode.PENDOTP -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_pend_otp_msg)
                )
                else -> BusinessError(
                    code,
                    context.getString(R.string.kpca_error_problems_signing_in),
                    context.getString(R.string.kpca_error_account_locked_sq)
                )
            }


        /**
         * Turns the activation status string into a code and picks its text. Statuses outside the
         * listed set get the generic activation default message, and a null status returns null.
         * Example: if getEnum yields PENDKBA, the result is the problems-signing-in title with the
         * pending-KBA message.
         */
        private fun getActivationStatusError(
            context: Context,
            activationStatus: String?
        ): BusinessError? {
            // Stays null unless a status is given. Every when branch, else included, assigns it,
            // so a non-null status always produces an error.
            var businessError: BusinessError? = null
            if (activationStatus != null) {
                // The parsed code becomes errCode, so the returned error is labelled with the
                // activation status rather than INVALID_ACTIVATION_STATUS.
                when (val code = BusinessErrorCode.getEnum(activationStatus)) {
                    BusinessErrorCode.EPICMISMATCH -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_epic_mismatch)
                    )
                    BusinessErrorCode.MAILPROB -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_mail_problem)
                    )
                    BusinessErrorCode.MYCHARTACCTEXISTS -> businessError =
                        BusinessError(
                            code,
                            context.getString(R.string.kpca_error_problems_signing_in),
                            context.getString(R.string.kpca_error_invalid_activation_chart)
                        )
                    BusinessErrorCode.PENDADDR -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_address)
                    )
                    BusinessErrorCode.PENDADDRCHG -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_address_change)
                    )
                    BusinessErrorCode.PENDKBA -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_pending_kba)
                    )
                    BusinessErrorCode.PENDMETHOD -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_pending_method)
                    )
                    BusinessErrorCode.PENDMAILOOB -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_pending_mail)
                    )
                    BusinessErrorCode.PENDOTP -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_pend_otp_msg)
                    )
                    else -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_invalid_activation_address_default)
                    )
                }
            }
            // Null only when activationStatus was null; the INVALID_ACTIVATION_STATUS branch
            // passes that null straight out to its caller.
            return businessError
        }

        /**
         * Follows the same pattern as getActivationStatusError, but for the disabled reason code.
         * The parsed reason becomes the error's code, and listed reasons get their own message.
         * Any other reason falls back to the account-locked pw_oob message, and null input returns
         * null.
         */
        private fun getDisabledReasonCodeError(
            context: Context,
            disabledReasonCode: String?
        ): BusinessError? {
            // Assigned by every when branch below, so it stays null only when no disabled reason
            // code is given.
            var businessError: BusinessError? = null
            if (disabledReasonCode != null) {
                // Example: if getEnum yields SQ, the result is the problems-signing-in title with
                // the account-locked SQ message, the same pair the enum overload's else branch
                // gives.
                when (val code = BusinessErrorCode.getEnum(disabledReasonCode)) {
                    BusinessErrorCode.UR -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_online_account_unavailable),
                        context.getString(R.string.kpca_error_account_locked_ur)
                    )
                    BusinessErrorCode.SQ -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_account_locked_sq)
                    )
                    BusinessErrorCode.DATAPROB -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_account_locked_data_problem)
                    )
                    BusinessErrorCode.KPL -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_account_locked_kpl)
                    )
                    BusinessErrorCode.INACTMRN -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_account_locked_inactmrn)
                    )
                    else -> businessError = BusinessError(
                        code,
                        context.getString(R.string.kpca_error_problems_signing_in),
                        context.getString(R.string.kpca_error_account_locked_pw_oob)
                    )
                }
            }
            // Null only when disabledReasonCode was null; the ACCOUNT_LOCKED branch passes that
            // null straight back to its caller.
            return businessError
        }
    }
}
