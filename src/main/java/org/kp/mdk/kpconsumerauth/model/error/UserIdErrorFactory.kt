/*
 * Builds the AuthError shown for a user id API error code, pairing a localized title with a
 * localized message. getUserIdError first resolves the raw code to a UserIdErrorCode. It then asks
 * getTitleForErrorMessage for the title using that constant's canonical code and picks the
 * message. Codes with no specific message go through buildGeneralServiceError. Every result keeps
 * the caller's raw code string, not the normalized one.
 */
package org.kp.mdk.kpconsumerauth.model.error

import android.content.Context

import org.kp.mdk.kpconsumerauth.R

class UserIdErrorFactory {

    fun getUserIdError(context: Context, errorCode: String): AuthError {
        // Unrecognised codes become ERROR_UNKNOWN, which falls to the general service message
        // below.
        val errorType = UserIdErrorCode.getEnum(errorCode)
        // Passing errorType.value rather than errorCode makes the title lookup case-insensitive:
        // "Password.EasyToGuess" resolves to "password.easyToGuess" before the exact-match when
        // below.
        val title = getTitleForErrorMessage(context, errorType.value)
        return when (errorType) {
            UserIdErrorCode.ERROR_ACCOUNT_LOCKED ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_account_locked_kpl))
            UserIdErrorCode.ERROR_USER_NOT_FOUND ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_user_not_found))
            UserIdErrorCode.ERROR_REGION_INVALID ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_invalid_region))
            UserIdErrorCode.ERROR_MRN_INVALID ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_invalid_mrn))
            UserIdErrorCode.ERROR_DOB_INVALID ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_invalid_dob))
            UserIdErrorCode.ERROR_NAME_INVALID ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_invalid_name))
            UserIdErrorCode.ERROR_IDENTIFYING_ACCOUNT_INFORMATION ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_trouble_identifying_information))
            // All five password rule failures share one message and, through
            // getTitleForErrorMessage, the same invalid-entry title.
            UserIdErrorCode.ERROR_PASSWORD_LENTH_FAILURE,
            UserIdErrorCode.ERROR_PASSWORD_CONTAIN_REPEATED_CHARS,
            UserIdErrorCode.ERROR_PASSWORD_CONTAIN_SEQUENCE,
            UserIdErrorCode.ERROR_PASSWORD_INVALID_CHARS,
            UserIdErrorCode.ERROR_PASSWORD_EASY_TO_GUESS ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_forgot_pw_invalid))
            UserIdErrorCode.ERROR_EMAIL_ADDRESS_INVALID_CHARS ->
                AuthError(errorCode, title, context.getString(R.string.kpca_error_change_email_invalid))
            else -> buildGeneralServiceError(errorCode, title, context)
        }
    }

    private fun getTitleForErrorMessage(context: Context, errorCode: String): String {
        var resourceId: Int
        // Compares exact strings, so it relies on receiving a canonical value; only the
        // locked-account and email cases get a title different from the default invalid-entry one.
        when (errorCode) {
            UserIdErrorCode.ERROR_ACCOUNT_LOCKED.value -> resourceId = R.string.kpca_error
            UserIdErrorCode.ERROR_PASSWORD_LENTH_FAILURE.value,
            UserIdErrorCode.ERROR_PASSWORD_CONTAIN_REPEATED_CHARS.value,
            UserIdErrorCode.ERROR_PASSWORD_CONTAIN_SEQUENCE.value,
            UserIdErrorCode.ERROR_PASSWORD_INVALID_CHARS.value,
            UserIdErrorCode.ERROR_PASSWORD_EASY_TO_GUESS.value -> resourceId = R.string.kpca_error_invalid_entry
            UserIdErrorCode.ERROR_EMAIL_ADDRESS_INVALID_CHARS.value -> resourceId = R.string.kpca_error_data_entry_error
            else -> resourceId = R.string.kpca_error_invalid_entry
        }
        return context.resources.getString(resourceId)
    }



    /**
     * Used for ERROR_UNKNOWN, whose title is the default invalid-entry title.
     */
    private fun buildGeneralServiceError(errorCode: String, errorTitle: String, context: Context): AuthError{
          return  AuthError(errorCode,errorTitle,  context.getString(R.string.kpca_general_service_error))
    }

}
