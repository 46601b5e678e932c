/*
 * Turns an OAuth token response into either a signed-in Session or an AuthError. handle parses the
 * body with Gson and builds the result in stages that overwrite each other: pending interrupts
 * first, then a business error or the user-info checks, then a system error, so the last stage
 * that finds something decides. The private helpers rewrite the parsed response's businessError
 * field before it is looked up, so their call order matters. A response with no errors and no
 * interrupts yields a Session that also carries the OB cookie.
 */
package org.kp.mdk.kpconsumerauth.handler

import android.content.Context
import com.google.gson.GsonBuilder
import javax.inject.Inject
import org.kp.kpnetworking.httpclients.okhttp.KPCookieJar
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptType
import org.kp.mdk.kpconsumerauth.interrupt.OAuthInterruptType
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.OAuthTokenResponse
import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Session
import org.kp.mdk.kpconsumerauth.model.SkippedBusinessError
import org.kp.mdk.kpconsumerauth.model.Success
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.AuthErrorCode
import org.kp.mdk.kpconsumerauth.model.error.BusinessError
import org.kp.mdk.kpconsumerauth.model.error.BusinessErrorCode

/**
 * optionalBizErrors lists role names that may become the business error; when it is null, that
 * step is skipped.
 */
class InterruptSuccessHandler @Inject constructor(
    private val optionalBizErrors: Array<OptionalBusinessError>?
) {

    fun handle(
        response: Response,
        accessToken: String?,
        context: Context
    ): Result<Session, AuthError> {
        val gson = GsonBuilder().create()
        // If Gson yields null, for example for an empty body, handling goes to the SYSTEM_ERROR
        // branch at the end.
        val authTokenResponse =
            gson.fromJson(response.response, OAuthTokenResponse::class.java)
        val httpResponseCode = response.httpStatusCode
        val headers = response.headers
        return if (authTokenResponse != null) {
            val interrupt =
                getInterrupt(authTokenResponse, accessToken)

            // authResult starts as the interrupt Success or null, and each later stage may replace
            // it.
            var authResult = interrupt

            // User info checks only apply when no business error was resolved
            authTokenResponse.businessError?.let {
                // The assignment lambda returns Unit, so this chain is non-null only when a
                // business error was found; otherwise the elvis branch runs the user-info checks.
                getBusinessError(
                    authTokenResponse,
                    context,
                    headers,
                    httpResponseCode
                )?.let { bizError ->
                    authResult = bizError
                }
            } ?: authTokenResponse.userInfo?.let { userInfo ->
                if (userInfo.activationStatusCode.equals("PENDACT")) {
                    // PENDACT is checked first and wins over FM and UNM, and its error code is
                    // left empty.
                    val authError = AuthError(
                        "", context.getString(R.string.kpca_error),
                        context.getString(R.string.kpca_temporary_password_message)
                    )
                    authResult = Err(authError)

                } else if (userInfo.userTypes?.contains("FM") == true && !shouldIgnoreBusinessError(context, "FM")) {
                    // FM is reported unless the client lists FM among its ignored business errors.
                    val businessErrorCode: String = "FM"
                    val title = context.getString(R.string.kpca_error_features_unavailable_title)
                    val body = context.getString(R.string.kpca_error_membership_terminated)
                    val authError = AuthError(
                        businessErrorCode, title, body
                    )
                    authResult = Err(authError)

                } else if (userInfo.ebizAccountRoles?.contains("UNM") == true) {
                    // A UNM found anywhere in the roles is reported under the code NMA, not UNM.
                    val businessErrorCode: String = "NMA"
                    val title = context.getString(R.string.kpca_error_features_unavailable_title)
                    val body =
                        context.getString(R.string.kpca_error_nonmember_authentication_failed_text)
                    val authError = AuthError(
                        businessErrorCode, title, body
                    )
                    authResult = Err(authError)

                } else {
                    //No biz errors
                }
            }

            // This runs last, so a system error replaces any interrupt, business or user-info
            // result.
            getSystemError(authTokenResponse, context, headers, httpResponseCode)?.let { systemError ->
                authResult = systemError
            }

            val cookieObKey = "OB"
            // Null when the cookie jar holds no OB cookie or its value is null; the interrupt
            // Success built earlier never carries this map.
            val obCookieMap = KPCookieJar.getInstance().getCookie(cookieObKey)?.value?.let { obCookieValue ->
                mutableMapOf(cookieObKey to obCookieValue)
            }

            // authResult is a local var changed inside lambdas, so Kotlin cannot smart-cast it and
            // needs !! below.
            if (authResult == null) {
                Success(Session(authTokenResponse.userInfo, accessToken, null, obCookieMap))
            } else
                authResult!!

        } else {
            // Unlike getSystemError, this error carries no headers or status code.
            val authError = AuthError(
                AuthErrorCode.SYSTEM_ERROR.name,
                context.getString(R.string.kpca_error_general_service),
                context.getString(R.string.kpca_general_service_error_body)
            )
            Err(authError)
        }
    }

    /**
     * Returns an Err from the looked-up BusinessError, or null when userInfo, businessError or the
     * lookup is missing. The optional-role rule runs first and the caregiver rule second, so a
     * leading UNM role overrides the optional choice. handle calls this only when the response
     * already has a business error.
     */
    private fun getBusinessError(
        authResponse: OAuthTokenResponse,
        context: Context,
        headers: Map<String, List<String>>?,
        httpStatusCode: Int?
    ): Result<Session, AuthError>? {
        optionalBizErrors?.let {
            setOptionalBusinessErrors(authResponse, it)
        }

        setCareGiverBusinessError(authResponse)
        val businessError = authResponse.businessError
        authResponse.userInfo?.let { userInfo ->
            businessError?.let { bizError ->
                val businessErrorWith = BusinessError.getBusinessErrorWith(
                    context, bizError,
                    userInfo.activationStatusCode,
                    userInfo.disabledReasonCode
                )

                businessErrorWith?.let {
                    val authError = AuthError(
                        businessErrorWith.errorCode.name,
                        businessErrorWith.title, businessErrorWith.errorDescription, headers,
                        httpStatusCode, userInfo
                    )
                    // This return exits getBusinessError itself, not just the let.
                    return Err(authError)
                }
                return null
            }
        }
        return null
    }

    /**
     * Any non-null systemError, whatever its content, maps to the same generic SYSTEM_ERROR, with
     * headers and status code attached.
     */
    private fun getSystemError(
        authResponse: OAuthTokenResponse,
        context: Context,
        headers: Map<String, List<String>>?,
        httpStatusCode: Int?
    ): Result<Session, AuthError>? {
        return authResponse.systemError?.let {
            val authError = AuthError(
                AuthErrorCode.SYSTEM_ERROR.name,
                context.getString(R.string.kpca_error_general_service),
                context.getString(R.string.kpca_general_service_error_body),
                headers, httpStatusCode
            )
            return Err(authError)
        }
    }

    /**
     * Returns a Success whose Session holds one AuthInterrupt per listed interrupt, in list order,
     * or null when the list is null or empty.
     */
    private fun getInterrupt(
        authTokenResponse: OAuthTokenResponse,
        accessToken: String?
    ): Result<Session, AuthError>? {
        val authInterruptList = ArrayList<AuthInterrupt>()

        if (!authTokenResponse.interruptList.isNullOrEmpty()) {
            authTokenResponse.interruptList?.forEach { interrupt ->

                val authInterrupt = InterruptType.parseString(interrupt.name).apply {
                    // isInterruptMandatory is a var on the shared enum constant, so two interrupts
                    // with the same name keep the later one's flag, and the value stays on that
                    // constant after this call.
                    isInterruptMandatory = interrupt.type == OAuthInterruptType.Mandatory
                }

                authInterruptList.add(
                    AuthInterrupt(
                        authTokenResponse.userInfo,
                        interruptType = authInterrupt
                    )
                )
            }

            return Success(
                Session(
                    authTokenResponse.userInfo,
                    accessToken,
                    authInterruptList
                )
            )
        }
        return null
    }


    ///For CareGiver ebizAccountRole = UNM
    internal fun setCareGiverBusinessError(authResponse: OAuthTokenResponse) {
        // Example: roles [UNM, X] set businessError to UNM, while [X, UNM] leave it unchanged.
        authResponse.userInfo?.ebizAccountRoles?.let { ebizRoles ->
            if (ebizRoles.firstOrNull() == BusinessErrorCode.UNM.name) {
                authResponse.businessError = BusinessErrorCode.UNM.name
            }
        }
    }

    /**
     * The first role in list order that appears in optionalErrors wins. A role with no
     * OptionalBusinessError constant is skipped.
     */
    private fun setOptionalBusinessErrors(authResponse: OAuthTokenResponse, optionalErrors: Array<OptionalBusinessError>) {
        authResponse.userInfo?.ebizAccountRoles?.let { ebizRoles ->
            for (role in ebizRoles) {
                if (optionalErrors.any { it.name == role }) {
                    // This overwrites any businessError already on the response.
                    authResponse.businessError = role
                    break
                }
            }
        }
    }

    internal fun shouldIgnoreBusinessError(context: Context, skippedBusinessError: String): Boolean {
        val skippedBizErrors = DaggerWrapper.getComponent(context).sessionController.mClientInfo.ignoredBusinessErrors
        // valueOf throws IllegalArgumentException when the string names no SkippedBusinessError
        // constant; a null ignored list means nothing is ignored.
        return (skippedBizErrors != null && skippedBizErrors.contains(SkippedBusinessError.valueOf(skippedBusinessError)))
    }
}
