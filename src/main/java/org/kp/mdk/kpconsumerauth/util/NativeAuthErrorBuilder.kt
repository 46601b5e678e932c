/*
 * Turns failed authentication and token-refresh responses into AuthError values with localized
 * titles and messages. getAuthError routes on the Instruction. Only the username/password and MFA
 * steps read the response body, and every other step gets the generic system error. The
 * message-parsing paths pick a case from the HTTP status, the detail code and the user message,
 * and fall back to a generic error on any exception. The errorTitle and errorMessage properties
 * are shared state: usernameAndPasswordRequestErrorFactory and the String overload of
 * mFaRequestErrorFactory overwrite them, so they hold whatever the last such call set.
 * getRefreshError parses the refresh error body with Gson and always returns an Err.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import javax.inject.Inject

import org.json.JSONException
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Instruction
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.AuthErrorCode

class NativeAuthErrorBuilder @Inject constructor(private val context: Context) {
    var errorMessage: String? = null
    var errorTitle: String? = null

    /**
     * A null response always gives the generic system error. Only USERNAME_PASSWORD_REQUIRED,
     * AUTHENTICATION_REQUIRED, OTP_REQUIRED and MFA_COMPLETED look at the response, and
     * AUTHENTICATION_REQUIRED, OTP_REQUIRED and MFA_COMPLETED share the MFA parser.
     */
    internal fun getAuthError(response: Response?, requestType: Instruction): AuthError {
        if (response == null) {
            return generateGenericSystemError()
        }
        return when (requestType) {
            Instruction.GET_FLOW_ID -> generateGenericSystemError()
            Instruction.GET_CURRENT_STATE -> generateGenericSystemError()
            Instruction.USERNAME_PASSWORD_REQUIRED -> usernameAndPasswordRequestErrorFactory(response)
            Instruction.DEVICE_PROFILE_REQUIRED -> generateGenericSystemError()
            Instruction.RESUME -> generateGenericSystemError()
            Instruction.INVALID_ACTION_ID -> generateGenericSystemError()
            Instruction.AUTHENTICATION_REQUIRED -> mFaRequestErrorFactory(response)
            Instruction.MUST_CHANGE_PASSWORD -> generateGenericSystemError()
            Instruction.DEVICE_SELECTION_REQUIRED -> generateGenericSystemError()
            Instruction.OTP_REQUIRED -> mFaRequestErrorFactory(response)
            Instruction.MFA_COMPLETED -> mFaRequestErrorFactory(response)
            Instruction.GET_TOKENS -> generateGenericSystemError()
            else -> generateGenericSystemError()
        }
    }

    /**
     * Only status 400 is parsed. Any other status, or an exception while reading details or
     * strings, gives the generic system error. The errorTitle and errorMessage properties are
     * updated as a side effect.
     */
    internal fun usernameAndPasswordRequestErrorFactory(response: Response): AuthError {
        return if (response.httpStatusCode == 400) {
            try {
                var code = AuthErrorCode.AUTHENTICATION_ERROR.name
                errorTitle = context.getString(R.string.kpca_error)
                val userMessage = StringUtils.getUserMessageFromDetails(response)
                // When the details carry no message, the general service error body is shown.
                errorMessage = userMessage ?: context.getString(R.string.kpca_general_service_error_body)

                // The server text is compared to localized strings. For example, a message equal
                // to the change-password string is replaced by the account-locked text, the title
                // becomes problems-signing-in and the code becomes ACCESS_DENIED.
                if (userMessage == context.getString(R.string.kpca_user_message_change_pw_error) || (userMessage == context.getString(
                        R.string.kpca_user_message_account_locked_error
                    ))
                ) {
                    errorMessage = context.getString(R.string.kpca_user_message_account_locked_error)
                    errorTitle = context.getString(R.string.kpca_error_problems_signing_in)
                    code = AuthErrorCode.ACCESS_DENIED.name
                }

                AuthError(code, errorTitle, errorMessage)
            } catch (e: Exception) {
                generateGenericSystemError()
            }
        } else {
            generateGenericSystemError()
        }
    }


    /**
     * Only status 400 is parsed, and any other status or an exception gives the sign-in error. The
     * checks run in a set order. OTP_RESEND_LIMIT returns first, even with an empty message. Next,
     * an empty message without INVALID_DEVICE gives the system error. INVALID_DEVICE gets fixed
     * text, and everything else gets the server message. For example, INVALID_DEVICE with an empty
     * message skips the empty-message check and returns the something-went-wrong text.
     */
    internal fun mFaRequestErrorFactory(
        response: Response
    ): AuthError {
        return if (response.httpStatusCode == 400) {
            try {
                val userMessage = getUserMessage(response)
                // A missing detail code becomes "", so the comparisons below never see null.
                val responseDetailsCode = StringUtils.getResponseDetailsCode(response) ?: ""
                if (responseDetailsCode == "OTP_RESEND_LIMIT") {
                    return createAuthError(getUserMessage(response))
                }

                if (userMessage.isNullOrEmpty() && responseDetailsCode != "INVALID_DEVICE")
                    return generateGenericSystemError()
                if (responseDetailsCode == "INVALID_DEVICE") {
                    return createAuthError(context.getString(R.string.kpca_2fa_something_went_wrong))
                }
                createAuthError(userMessage)
            } catch (e: Exception) {
                generateGenericSignInError()
            }
        } else generateGenericSignInError()
    }

    /**
     * The message from the details is preferred. When it is blank, the top-level message is used,
     * and when both are missing the result is "". A parse failure surfaces as JSONException.
     */
    @Throws(JSONException::class)
    internal fun getUserMessage(response: Response): String{
        val userMessage = StringUtils.getUserMessageFromDetails(response)
        return if(userMessage.isNullOrBlank()){
            StringUtils.getUserMessage(response) ?: ""
        }else {
            userMessage
        }
    }

    /**
     * The code is always "MFA_ERROR". The title switches to the general-service string only when
     * errorCode is non-null and empty, so the default null keeps the plain error title.
     */
    internal fun createAuthError(
        userMessage : String?,
        errorCode : String? = null
    ): AuthError {
        var errorTitle = context.getString(R.string.kpca_error)
        if(errorCode != null && errorCode.isEmpty()){
            errorTitle = context.getString(R.string.kpca_general_service_error)
        }
        return AuthError("MFA_ERROR", errorTitle, userMessage)
    }

    /**
     * Stores the given message and the plain error title in the shared properties, and builds a
     * SYSTEM_ERROR from them.
     */
    internal fun mFaRequestErrorFactory(
        userMessage : String?
    ): AuthError {
        errorMessage = userMessage
        errorTitle = context.getString(R.string.kpca_error)
        try {
            return AuthError(AuthErrorCode.SYSTEM_ERROR.name, errorTitle, errorMessage)
        } catch (e: Exception) {
            return generateGenericSignInError()
        }
    }

    /**
     * Uses the general-service title and body with the SYSTEM_ERROR code.
     */
    internal fun generateGenericSystemError(): AuthError {
        return AuthError(
            AuthErrorCode.SYSTEM_ERROR.name,
            context.getString(R.string.kpca_error_general_service),
            context.getString(R.string.kpca_general_service_error_body)
        )
    }

    /**
     * Uses the same body as the system error, with the sign-in title and the AUTHENTICATION_ERROR
     * code.
     */
    internal fun generateGenericSignInError(): AuthError {
        return AuthError(
            AuthErrorCode.AUTHENTICATION_ERROR.name,
            context.getString(R.string.kpca_sign_in_error),
            context.getString(R.string.kpca_general_service_error_body)
        )
    }

    /**
     * Shows the caller's message as is, under the plain error title.
     */
    internal fun generateNativeMFALockedOutWithUserMessage(message: String): AuthError {
        return AuthError(
            AuthErrorCode.AUTHENTICATION_ERROR.name,
            context.getString(R.string.kpca_error),
            message
        )
    }

    /**
     * A null response or a Gson failure gives the generic system error. Every path returns Err,
     * never a success value.
     */
    internal fun getRefreshError(response: Response?): Err<Tokens, AuthError> {
        return if (response != null) {
            try {
                val error = Gson().fromJson(
                    response.response,
                    RefreshTokensErrorResponseMap::class.java
                )
                getGenericAuthErrorOrNewTokenRequiredError(error)
            } catch (e: Exception) {
                Err(generateGenericSystemError())
            }
        } else {
            Err(generateGenericSystemError())
        }
    }

    internal fun getGenericAuthErrorOrNewTokenRequiredError(error: RefreshTokensErrorResponseMap): Err<Tokens, AuthError> {
        // The error_description must match this exact text to get code "2002" and the
        // password-changed title. Any other description, including null, falls through to the
        // generic system error.
        if (error.errorDescription == "unknown, invalid, or expired refresh token") {
            return Err(
                AuthError("2002",
                    context.getString(R.string.kpca_password_changed_title),
                    context.getString(R.string.kpca_error_refresh_token_invalid_message)
                )
            )
        }
        return Err(generateGenericSystemError())
    }
    /**
     * Gson fills the fields by their SerializedName keys. Both are nullable, so a body that omits
     * either key still parses.
     */
    data class RefreshTokensErrorResponseMap(
        @SerializedName("error_description") val errorDescription: String?, //optional
        @SerializedName("error") val error: String?
    )
}
