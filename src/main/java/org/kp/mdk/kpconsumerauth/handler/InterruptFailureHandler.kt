/*
 * Turns a failed sign-in response into a Result carrying an AuthError. handle first logs the
 * status and a generic system error as an analytics entry. Only for HTTP 401 does it parse the
 * body as an OAuthTokenResponse, then check in order for a locked account, the D1000 error code,
 * and user types WAMSG, WA or BOTH. Any other 401, and every other status, gets the generic error
 * with the response headers and status attached.
 */
package org.kp.mdk.kpconsumerauth.handler

import android.content.Context

import com.google.gson.Gson

import javax.inject.Inject

import org.kp.analytics.core.KPAnalytics
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.OAuthTokenResponse
import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Session
import org.kp.mdk.kpconsumerauth.model.User
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.AuthErrorCode
import org.kp.mdk.kpconsumerauth.model.error.BusinessError
import org.kp.mdk.kpconsumerauth.model.error.BusinessErrorCode
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.log.KaiserDeviceLog

/**
 * Both dependencies may be null: a null optionalBizErrors turns off the bare WAMSG error, and a
 * null deviceLog silences the analytics failure log.
 */
class InterruptFailureHandler @Inject constructor(
    private val optionalBizErrors: Array<OptionalBusinessError>?,
    private val deviceLog: KaiserDeviceLog?
) {
    private val TAG = this.javaClass.simpleName

    /**
     * A 401 whose failureInfo has accountLocked true and errorCode D1000 returns the locked error,
     * because that check runs before the D1000 one.
     */
    fun handle(response: Response, context: Context): Result<Session, AuthError> {
        val responseCode = response.httpStatusCode
        val headers = response.headers
        val genericSystemError =
            NativeAuthErrorBuilder(context).generateGenericSystemError()
        reportValuesToDynatrace(responseCode, genericSystemError)
        if (responseCode == 401) {
            val authResponse: OAuthTokenResponse =
                Gson().fromJson(response.response, OAuthTokenResponse::class.java)
            return if (isAccountLocked(authResponse)) {
                Err(createAccountLockedError(context, headers, responseCode, authResponse.userInfo))
            } else if (isOhioDecommissioned(authResponse)) {
                createOhioDecommissionError(context)
            } else if (isKPWashington(authResponse)) {
                // Only when the caller opted into WAMSG; the error then carries just the code name
                // plus headers and status, with no title or description.
                if (optionalBizErrors?.contains(OptionalBusinessError.WAMSG) == true) {
                    val authError = AuthError(BusinessErrorCode.WAMSG.name)
                    authError.ciamSignOnServiceHeaders = headers
                    authError.ciamSignOnServiceStatusCode = responseCode
                    Err(authError)
                } else {
                    createKPWashingtonError(
                        context,
                        authResponse,
                        genericSystemError,
                        headers,
                        responseCode
                    )
                }
            } else {
                addHeaders(genericSystemError, headers, responseCode)
            }
        } else {
            return addHeaders(genericSystemError, headers, responseCode)
        }
    }

    /**
     * Uses the component and context held in SessionController.mContext, not the context given to
     * handle; any exception is caught, so reporting cannot stop error handling.
     */
    internal fun reportValuesToDynatrace(
        responseCode: Int,
        genericSystemError: AuthError
    ) {
        try {
            DaggerWrapper.getComponent(SessionController.mContext).getLibUtil()
                .createAnalyticsEntry(
                    SessionController.mContext,
                    "FailureHandler - failure info: httpStatusCode: $responseCode " +
                            ",httpError: ${genericSystemError.code} ${genericSystemError.title} ${genericSystemError.description}",
                    null,
                    KPAnalytics.EventType.VIEW
                )
        } catch (exception: Exception) {
            deviceLog?.e(TAG, "Unable to report failure info to Dynatrace")
        }
    }

    /**
     * True when any user type equals WAMSG, WA or BOTH; a missing userInfo or userTypes gives
     * false.
     */
    internal fun isKPWashington(authResponse: OAuthTokenResponse): Boolean {
        return authResponse.userInfo?.userTypes?.any {
            it == BusinessErrorCode.WAMSG.name ||
                    it == BusinessErrorCode.WA.name ||
                    it == BusinessErrorCode.BOTH.name
        } ?: false
    }

    /**
     * handle calls this only after isKPWashington returned true, so the filtered list is not empty
     * when first() runs.
     */
    internal fun createKPWashingtonError(
        context: Context,
        authResponse: OAuthTokenResponse,
        genericSystemError: AuthError,
        headers: Map<String, List<String>>?,
        responseCode: Int?
    ): Result<Session, AuthError> {
        var businessErrorCode: String? = null
        var userInfo =authResponse.userInfo
        var userTypes = userInfo?.userTypes
        // The first match in list order wins; for user types [X, WA, BOTH] the code is WA.
        userTypes?.let { types->
            types.filter { userType ->
                    userType == BusinessErrorCode.WAMSG.name ||
                            userType == BusinessErrorCode.WA.name ||
                            userType == BusinessErrorCode.BOTH.name
            }.also { list ->
                businessErrorCode = list.first()
            }
        }

        // If no business error exists for that code, control falls through to the generic error at
        // the end.
        businessErrorCode?.apply {
            BusinessError.getBusinessErrorWith(
                context,
                this,
                "",
                ""
            )?.let {
                return Err(
                    AuthError(
                        it.errorCode.name,
                        it.title, it.errorDescription,
                        headers, responseCode
                    )
                )
            }
        }
        return addHeaders(genericSystemError, headers, responseCode)
    }

    /**
     * Unlike the other branches, this error carries no headers or status code.
     */
    internal fun createOhioDecommissionError(context: Context): Err<Session, AuthError> = Err(
        AuthError(
            AuthErrorCode.USER_DEFINED.name,
            context.getString(R.string.kpca_error_problems_signing_in),
            context.getString(R.string.kpca_settings_login_fail_ohio_message)
        )
    )

    /**
     * If no business error is found for ACCOUNT_LOCKED, title and description are null but the
     * code stays ACCOUNT_LOCKED.
     */
    internal fun createAccountLockedError(
        context: Context,
        headers: Map<String, List<String>>?,
        responseCode: Int?,
        user: User? = null
    ): AuthError = BusinessError.getBusinessErrorWith(
        context,
        BusinessErrorCode.ACCOUNT_LOCKED,
        "",
        ""
    ).run {
        // A null user is passed on as null.
        AuthError(
            BusinessErrorCode.ACCOUNT_LOCKED.name,
            this?.title,
            this?.errorDescription,
            headers,
            responseCode,
            // copy of the user with its sixteenth property set to "pw"
            user?.let {
                it.copy(
                    it.component1(), it.component2(), it.component3(), it.component4(),
                    it.component5(), it.component6(), it.component7(), it.component8(),
                    it.component9(), it.component10(), it.component11(), it.component12(),
                    it.component13(), it.component14(), it.component15(), "pw"
                )
            }
        )
    }

    /**
     * Needs both the locked flag and a non-null error code; a missing failureInfo counts as not
     * locked.
     */
    internal fun isAccountLocked(authResponse: OAuthTokenResponse): Boolean =
        authResponse.failureInfo?.let { it.accountLocked && it.errorCode != null } ?: false

    /**
     * Exact, case-sensitive match; a null failureInfo or errorCode gives false.
     */
    internal fun isOhioDecommissioned(authResponse: OAuthTokenResponse): Boolean =
        authResponse.failureInfo?.errorCode?.equals("D1000")
            ?: false

    /**
     * Builds a new AuthError from the generic error's code, title and description plus the given
     * headers and status, leaving the generic error unchanged.
     */
    internal fun addHeaders(
        genericSystemError: AuthError,
        headers: Map<String, List<String>>?,
        responseCode: Int?
    ): Result<Session, AuthError> = Err(
        AuthError(
            genericSystemError.code,
            genericSystemError.title,
            genericSystemError.description, headers, responseCode
        )
    )
}
