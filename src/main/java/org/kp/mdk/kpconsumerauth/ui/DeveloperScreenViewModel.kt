/*
 * Builds the developer menu's fixed list of options and turns an error-code label from that list
 * into a sample AuthError. The two methods share no state and need no call order: getOptionsList
 * returns a new list on each call, and getError depends only on its arguments. They are linked
 * only by label text. Every "Error Code NNN" entry carries the same OptionName.ERROR_CODES, so the
 * label string is what getError matches on. Renaming a label in one method without the other sends
 * that entry to getError's fallback error.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context

import androidx.lifecycle.ViewModel

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.model.DeveloperOption
import org.kp.mdk.kpconsumerauth.model.OptionName
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.AuthErrorCode
import org.kp.mdk.kpconsumerauth.model.error.BusinessErrorCode
import org.kp.mdk.kpconsumerauth.model.error.OAuthRequestErrorCode

/**
 * ViewModel for the developer screen
 */
class DeveloperScreenViewModel : ViewModel() {

    /**
     * Returns all options
     */
    internal fun getOptionsList(): List<DeveloperOption> {
        // Entries stay in the order written here. The entries passed true as a third argument
        // ("Authentication", "Help Screens", "Interrupts", "Errors", "Crashlytics", "Other APIs")
        // each come first in their run of entries. Neither labels nor OptionNames are unique.
        // "TNC" appears twice with different OptionNames, and HELP_SCREENS appears twice.
        // ERROR_CODES is shared by the 49 entries from "Error Code 002" through "Error Code 050".
        // Code that must tell error entries apart has to pass the label, not the OptionName. Each
        // label must match a branch in getError character for character, including the three-digit
        // zero padding.
        return listOf(
            DeveloperOption("Authentication", OptionName.HELP_SCREENS, true),
            DeveloperOption("Front Door Authentication", OptionName.AUTHENTICATE_WITH_OAUTH_FRONT_DOOR),
            DeveloperOption("Front Door Authentication with delay", OptionName.AUTHENTICATE_WITH_OAUTH_FRONT_DOOR_DELAY),
            DeveloperOption("API only Authentication", OptionName.AUTHENTICATE_WITH_OAUTH),
            DeveloperOption("API only Biometric Authentication", OptionName.AUTHENTICATE_WITH_OAUTH_WITH_BIOMETRICS),
            DeveloperOption("Native MFA: One Method", OptionName.NATIVE_MFA_1_OPTION),
            DeveloperOption("Native MFA: Two Method", OptionName.NATIVE_MFA_2_OPTIONS),
            DeveloperOption("Help Screens", OptionName.HELP_SCREENS, true),
            DeveloperOption("Native Sign In", OptionName.NATIVE_SIGN_IN),
            DeveloperOption("Native Sign In with Biometrics", OptionName.NATIVE_SIGN_IN_BIOMETRICS),
            DeveloperOption("Change Password", OptionName.CHANGE_PASSWORD),
            DeveloperOption("Temporary Password", OptionName.TEMPORARY_PASSWORD),
            DeveloperOption("Update User ID", OptionName.UPDATE_USER_ID),
            DeveloperOption("Register", OptionName.REGISTER),
            DeveloperOption("Forgot User ID Compose", OptionName.FORGOT_USER_ID_COMPOSE),
            DeveloperOption("TNC", OptionName.TNCVIEW),
            DeveloperOption("Privacy Policy", OptionName.PRIVACY),
            DeveloperOption("Forgot User ID", OptionName.FORGOT_USER_ID),
            DeveloperOption("Deactivate Account Disclaimer", OptionName.DEACTIVATE_ACCOUNT_DISCLAIMER),
            DeveloperOption("Interrupts", OptionName.INTERRUPTS, true),
            DeveloperOption("Email Mismatch", OptionName.EMAIL_MISMATCH),
            DeveloperOption("Email New", OptionName.EMAIL_NEW),
            DeveloperOption("Email Confirm", OptionName.EMAIL_CONFIRM),
            DeveloperOption("Verify Email", OptionName.VERIFY_EMAIL),
            DeveloperOption("Secret Questions", OptionName.SECRET_QUESTIONS),
            DeveloperOption("Secret Questions List", OptionName.SECRET_QUESTIONS_LIST),
            DeveloperOption("Secret Questions Confirm", OptionName.SECRET_QUESTIONS_CONFIRM),
            DeveloperOption("TNC", OptionName.TNCINTERRUPT),
            DeveloperOption("Unknown Interrupt", OptionName.UNKNOWN_INTERRUPT),

            // Available error codes
            DeveloperOption("Errors", OptionName.ERRORS, true),
            DeveloperOption("Error Code 002", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 003", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 004", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 005", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 006", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 007", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 008", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 009", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 010", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 011", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 012", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 013", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 014", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 015", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 016", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 017", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 018", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 019", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 020", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 021", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 022", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 023", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 024", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 025", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 026", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 027", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 028", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 029", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 030", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 031", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 032", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 033", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 034", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 035", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 036", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 037", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 038", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 039", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 040", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 041", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 042", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 043", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 044", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 045", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 046", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 047", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 048", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 049", OptionName.ERROR_CODES),
            DeveloperOption("Error Code 050", OptionName.ERROR_CODES),

            // Crashlytics
            DeveloperOption("Crashlytics", OptionName.CRASH, true),
            DeveloperOption("Force a Crash", OptionName.CRASH_FORCE),

            DeveloperOption("Other APIs", OptionName.OTHER_APIS, true),
            DeveloperOption("RememberMe(\"username to autofill\")", OptionName.REMEMBER_ME),
            DeveloperOption("Set setIsFirstTimeSignin to true", OptionName.FIRST_TIME_SIGNIN),
            DeveloperOption("Environment Picker", OptionName.ENV_PICKER),
            DeveloperOption("Refresh Authentication", OptionName.REFRESH_AUTH),
            DeveloperOption("Update Alert", OptionName.UPDATE_ALERT),
            DeveloperOption("Hide Alert", OptionName.HIDE_ALERT),
            DeveloperOption("Show Hidden Alert", OptionName.SHOW_HIDDEN_ALERT),
            DeveloperOption("Show Multiple Alerts", OptionName.MULTIPLE_ALERT_BANNERS),
            DeveloperOption("Clear All Cookies", OptionName.CLEAR_ALL_COOKIES),
            DeveloperOption("Reset Remember Me", OptionName.RESET_REMEMBER_ME),
        )
    }

    /**
     * Returns an AuthError for a given error code, or null without a context
     */
    internal fun getError(option: String, context: Context?): AuthError? {
        // The context is used only to resolve string resources through getString. A null context
        // therefore returns null for every option, including "Error Code 002", whose branch uses a
        // literal message and no resources. With a non-null context, the method never returns
        // null: either a branch matches, or the fallback below builds an error.
        if (context != null) {
            // The first matching label returns at once. Each branch passes an enum constant's
            // name, so the code is that constant's identifier text. For example, "Error Code 007"
            // yields "MRN_SWAP" with the problems-signing-in string and the MRN swap string. Codes
            // 002 to 031 use BusinessErrorCode, 032 to 040 use AuthErrorCode, and 041 to 050 use
            // OAuthRequestErrorCode. Some labels produce identical errors: 004 and 023 both give
            // EPICMISMATCH with the same two strings, and 033 and 034 match each other exactly.
            // Branch 002 alone calls AuthError with two arguments.
            when (option) {
                "Error Code 002" -> return AuthError(BusinessErrorCode.INVALID_ACTIVATION_STATUS.name, "Invalid activation status something")
                "Error Code 003" -> return AuthError(BusinessErrorCode.DECEASED.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_deceased))
                "Error Code 004" -> return AuthError(BusinessErrorCode.EPICMISMATCH.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_epic_mismatch))
                "Error Code 005" -> return AuthError(BusinessErrorCode.INVALID_MEMBERSHIP_STATUS.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_membership_status))
                "Error Code 006" -> return AuthError(BusinessErrorCode.INVALID_MEMBERSHIP_STATUS_OOB_EXPIRED.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_pw_oob))
                "Error Code 007" -> return AuthError(BusinessErrorCode.MRN_SWAP.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_mrn_swap))
                "Error Code 008" -> return AuthError(BusinessErrorCode.UNM.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_error_nonmember_authentication_failed_text))
                "Error Code 009" -> return AuthError(BusinessErrorCode.PASSWORD_EXPIRED.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_passsword_expired))
                "Error Code 010" -> return AuthError(BusinessErrorCode.MEMBERSHIP_TERMINATED.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_membership_terminated))
                "Error Code 011" -> return AuthError(BusinessErrorCode.POTENTIAL_FRAUD.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_potential_fraud))
                "Error Code 012" -> return AuthError(BusinessErrorCode.WA.name, context.getString(R.string.kpca_error_invalid_region_title), context.getString(R.string.kpca_error_invalid_region_description))
                "Error Code 013" -> return AuthError(BusinessErrorCode.BOTH.name, context.getString(R.string.kpca_error_invalid_information_title), context.getString(R.string.kpca_error_invalid_information_description))
                "Error Code 014" -> return AuthError(BusinessErrorCode.WAMSG.name, context.getString(R.string.kpca_error_invalid_region_password_title), context.getString(R.string.kpca_error_invalid_region_password_description))
                "Error Code 015" -> return AuthError(BusinessErrorCode.UNKNOWN.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_sq))
                "Error Code 016" -> return AuthError(BusinessErrorCode.PENDADDR.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_address))
                "Error Code 017" -> return AuthError(BusinessErrorCode.PENDADDRCHG.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_address_change))
                "Error Code 018" -> return AuthError(BusinessErrorCode.PENDMAILOOB.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_pending_mail))
                "Error Code 019" -> return AuthError(BusinessErrorCode.MAILPROB.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_mail_problem))
                "Error Code 020" -> return AuthError(BusinessErrorCode.PENDMETHOD.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_pending_method))
                "Error Code 021" -> return AuthError(BusinessErrorCode.PENDKBA.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_pending_kba))
                "Error Code 022" -> return AuthError(BusinessErrorCode.MYCHARTACCTEXISTS.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_chart))
                "Error Code 023" -> return AuthError(BusinessErrorCode.EPICMISMATCH.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_epic_mismatch))
                "Error Code 024" -> return AuthError(BusinessErrorCode.PENDOTP.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_pend_otp_msg))
                "Error Code 025" -> return AuthError(BusinessErrorCode.INVALID_ACTIVATION_STATUS.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_invalid_activation_address_default))
                "Error Code 026" -> return AuthError(BusinessErrorCode.KPL.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_kpl))
                "Error Code 027" -> return AuthError(BusinessErrorCode.UR.name, context.getString(R.string.kpca_error_online_account_unavailable), context.getString(R.string.kpca_error_account_locked_ur))
                "Error Code 028" -> return AuthError(BusinessErrorCode.DATAPROB.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_data_problem))
                "Error Code 029" -> return AuthError(BusinessErrorCode.INACTMRN.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_inactmrn))
                "Error Code 030" -> return AuthError(BusinessErrorCode.SQ.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_sq))
                "Error Code 031" -> return AuthError(BusinessErrorCode.ACCOUNT_LOCKED.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_error_account_locked_pw_oob))
                "Error Code 032" -> return AuthError(AuthErrorCode.USER_DEFINED.name, context.getString(R.string.kpca_error_problems_signing_in), context.getString(R.string.kpca_settings_login_fail_ohio_message))
                "Error Code 033" -> return AuthError(AuthErrorCode.SYSTEM_ERROR.name, context.getString(R.string.kpca_error_general_service), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 034" -> return AuthError(AuthErrorCode.SYSTEM_ERROR.name, context.getString(R.string.kpca_error_general_service), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 035" -> return AuthError(AuthErrorCode.SYSTEM_ERROR.name, context.getString(R.string.kpca_error_general_service), context.getString(R.string.kpca_http_server_error))
                "Error Code 036" -> return AuthError(AuthErrorCode.UNEXPECTED_HTTP_RESPONSE_STATUS.name, context.getString(R.string.kpca_error_general_service), context.getString(R.string.kpca_http_server_error))
                "Error Code 037" -> return AuthError(AuthErrorCode.AUTHENTICATION_ERROR.name, context.getString(R.string.kpca_error_general_service), context.getString(R.string.kpca_error_session_timeout_message))
                "Error Code 038" -> return AuthError(AuthErrorCode.FORBIDDEN.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_settings_login_forbidden))
                "Error Code 039" -> return AuthError(AuthErrorCode.INVALID_REQUEST_HTTP.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_settings_login_fail_bad_request))
                "Error Code 040" -> return AuthError(AuthErrorCode.UNEXPECTED_HTTP_CLIENT_STATUS.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_settings_login_fail_connect))
                "Error Code 041" -> return AuthError(OAuthRequestErrorCode.INVALID_REQUEST_OAUTH.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 042" -> return AuthError(OAuthRequestErrorCode.UNAUTHORIZED_CLIENT.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 043" -> return AuthError(OAuthRequestErrorCode.ACCESS_DENIED.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 044" -> return AuthError(OAuthRequestErrorCode.UNSUPPORTED_RESPONSE_TYPE.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 045" -> return AuthError(OAuthRequestErrorCode.INVALID_SCOPE_OAUTH.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 046" -> return AuthError(OAuthRequestErrorCode.SERVER_ERROR.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 047" -> return AuthError(OAuthRequestErrorCode.TEMPORARILY_UNAVAILABLE.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 048" -> return AuthError(OAuthRequestErrorCode.CLIENT_ERROR_OAUTH.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 049" -> return AuthError(OAuthRequestErrorCode.OTHER_OAUTH.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
                "Error Code 050" -> return AuthError(OAuthRequestErrorCode.ERROR_UNKNOWN_OAUTH.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
            }
            // Any option with no branch falls through to here. This covers labels that are not
            // error entries, like "Native Sign In", and near misses like "Error Code 2" or "Error
            // Code 051". The result equals the "Error Code 050" branch exactly:
            // ERROR_UNKNOWN_OAUTH with the sign-in error and general service body strings. So an
            // unmatched label cannot be told apart from code 050 by its returned AuthError.
            return AuthError(OAuthRequestErrorCode.ERROR_UNKNOWN_OAUTH.name, context.getString(R.string.kpca_sign_in_error), context.getString(R.string.kpca_general_service_error_body))
        }
        // This is reached only when the context is null, whatever option was passed. Callers must
        // handle null even for labels that appear in the option list.
        return null
    }

}
