/*
 * Runs a password change screen. It checks the entered passwords on the device, sends either a
 * change request (access token plus old and new password) or a temporary password request
 * (username plus old and new password) through a repository, and reports each outcome through
 * LiveData that the screen observes. Both request methods start a coroutine through the executor,
 * fetch the repository from the Dagger component the first time it is needed, time the web call
 * and hide the progress bar on the main thread. On success they set closePageFlag and notify the
 * handler; on failure they parse the error body and route it by HTTP status. changePasswordEnv,
 * clientInfo and changePasswordHandler must be assigned before a request starts, because both
 * paths read them.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.util.KPAnalyticsError
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEndIconsType
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEndIconsVisibility
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordErrorType
import org.kp.mdk.kpconsumerauth.model.ChangePasswordHandler
import org.kp.mdk.kpconsumerauth.model.ChangePasswordResponse
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.TempPasswordErrorResponse
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.ChangePasswordRepository
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl
import kotlin.UninitializedPropertyAccessException

class ChangePasswordViewModel : ViewModel() {
    /**
     * Left unset until the first request, which fills it from the Dagger component; a repository
     * assigned before that point is kept because of the isInitialized check.
     */
    internal lateinit var changePasswordRepository: ChangePasswordRepository

    /**
     * Holds the parsed error body of the last failed change request; it is reset to null at the
     * start of each failure, so an older body is never read again.
     */
    internal var changePasswordResponse: ChangePasswordResponse? = null
    internal var tempPasswordResponse: TempPasswordErrorResponse? = null

    internal lateinit var changePasswordEnv: ChangePasswordEnv
    internal lateinit var clientInfo: ClientInfo
    internal lateinit var changePasswordHandler: ChangePasswordHandler
    /**
     * Posted true after either request succeeds, which tells the observing screen to close.
     */
    internal val closePageFlag = MutableLiveData(false)
    /**
     * Holds the latest raw error code string and starts empty; values such as
     * UNRECOVERABLE_CHANGE_PASSWORD_ERROR are turned into text later by generateErrorTitle and
     * generateErrorMessage.
     */
    internal val showError = MutableLiveData("")

    internal var originalPasswordAttempted : Boolean = false
    internal var newPasswordAttempted : Boolean = false
    internal var retypePasswordAttempted : Boolean = false

    // errors detected by validations
    internal val oldPasswordError = MutableLiveData<ChangePasswordErrorType?>(null)
    /**
     * Each field's validation result; null means no error is shown for that field.
     */
    var newPasswordError = MutableLiveData<ChangePasswordErrorType?>(null)
    var retypePasswordError = MutableLiveData<ChangePasswordErrorType?>(null)
    /**
     * Receives the AuthError built from a 400 temporary password response that carries at least
     * one detail entry.
     */
    var tempPasswordError = MutableLiveData<AuthError>(null)

    // entered values for passwords
    internal var originalPassword : String? = null
    internal var newPassword : String? = null
    internal var retypePassword : String? = null

    internal var accessToken : String? = null

    /**
     * Both request methods launch their work through this executor, so replacing it before a call
     * changes where the request coroutine runs.
     */
    internal var executor: Executor = ExecutorImpl()

    /**Takes password
     * checks that it meets the following criteria
     * 1. [!length] (password.length >= 8)
     * 2. [!space] (no spaces allowed)
     * 3. [!char] (at least 1 alphabetical character required)
     * 4. [numOrSpecial] (at least 1 number or special character required)
     *
     * Returns null if password meets the above criteria
     * Otherwise will return the error NOT_VALID_PASSWORD
     * */
    internal fun checkIfPWMeetsRequirements(password: String): ChangePasswordErrorType? {
        // Pattern.matches must match the whole string. The space lookahead rejects any space even
        // though the final character class allows one, and characters outside that class, such as
        // a comma or semicolon, fail the match. For example, "abcdefg1" passes with 8 characters,
        // a letter and a digit. "abcdefgh" fails because it has no digit or listed special
        // character, "abc 1234" fails because of the space, and "abc12" fails because it is
        // shorter than 8 characters.
        val regex =
                "^(?!.* )" + //no space
                        "(?=.*?[A-Za-z])" + // at least one letter
                        "(?=.*?([0-9~!@#\\$%\\^\\&\\*\\(\\)/_\\+<>\\.\\?=\\-]))" + //at least one number or special character
                        "[0-9A-Za-z~!@#\\$%\\^\\&\\*\\(\\)/_\\+<>\\. \\?=\\-]" + //exculdes \ , " ; :  and |
                        "{8,}$";

        //if it does match, return null, if it doesn't and is a validation problem, return NOT_VALID_PASSWORD
        return if (Pattern.matches(regex, password)) null else ChangePasswordErrorType.NOT_VALID_PASSWORD
    }

    /**
     * Checks the entered original and new passwords against one another
     * returns MATCHES_OLD_PASSWORD if they are the same
     * returns null otherwise
    * */
    internal fun checkOldPasswordAgainstEnteredPasswords() : ChangePasswordErrorType? {
        // A null original password never produces an error. If both fields hold "abc12345", the
        // result is MATCHES_OLD_PASSWORD.
        return if (originalPassword == null || originalPassword != newPassword) null else
            ChangePasswordErrorType.MATCHES_OLD_PASSWORD
    }

    /**
     * newPWMatchesRetypePWCheck
     * Checks if two passwords match regardless of validation
     * Returns NEW_PASSWORD_AND_RETYPE_DONT_MATCH if they do not match
     * Returns null if they do match
     */
    internal fun newPWMatchesRetypePWCheck (newPassword: String, retryPassword: String): ChangePasswordErrorType? {
        // This is a plain, case-sensitive equality test, so "Abc12345" and "abc12345" return the
        // mismatch error, and two empty strings return null.
        return if (newPassword != retryPassword) ChangePasswordErrorType.NEW_PASSWORD_AND_RETYPE_DONT_MATCH else null
    }

    /**
     * Call the change password repository to make the request to change password
     * Handles network requests in coroutines
     */
    internal fun changePassword(context: Context, accessToken: String, originalPassword: String, newPassword: String){
        // Everything below runs inside the launched coroutine, so the caller returns at once and
        // results arrive only through LiveData and the handler.
        executor.launchIO {
            // Uses the application context so the repository does not hold onto the screen's
            // context.
            if(!this@ChangePasswordViewModel::changePasswordRepository.isInitialized)
                changePasswordRepository = DaggerWrapper
                                            .getComponent(context.applicationContext)
                                            .getChangePasswordRepository()

            // The tag goes to the repository with the request. When the timing object is null,
            // starting and stopping the trace are both skipped.
            val (tag, webRequestTiming) = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
            webRequestTiming?.startWebRequestTiming()

            // If the repository returns null, neither branch runs, so no flag, error, handler call
            // or progress bar update follows.
            changePasswordRepository.changePasswordRequest(
                    originalPassword,
                    newPassword,
                    accessToken,
                    changePasswordEnv,
                    clientInfo,
                    tag)?.let {response ->
                        when (response.wasSuccessful()) {
                            // The trace is stopped with the success flag true and the HTTP status
                            // of the response.
                            true -> {
                                //stop dynatrace timing
                                webRequestTiming?.let { timing->
                                    DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(
                                            webRequestTiming, changePasswordEnv.apiURL, response.getHTTPStatusCode(), true)
                                }
                                DaggerWrapper.getComponent(context).getLibUtil()
                                    .createAnalyticsEntry(context, "Change Password Succeeded", null, KPAnalytics.EventType.VIEW)
                                // Clears the stored last password change time so it no longer
                                // reflects the old password.
                                clearPasswordLastChangedValue(context)
                                // The progress bar is touched only on the main thread. The
                                // LiveData updates that follow use postValue, which can be called
                                // from this coroutine.
                                withContext(Dispatchers.Main) {
                                    ProgressHandler.hideProgressBar()
                                }
                                closePageFlag.postValue(true)
                                // onSuccess is called outside the main thread block, after the
                                // close flag has been posted.
                                changePasswordHandler.onSuccess()
                            }
                            false -> {
                                webRequestTiming?.let { timing->
                                    DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(
                                            webRequestTiming, changePasswordEnv.apiURL, response.getHTTPStatusCode(), false)
                                }
                                withContext(Dispatchers.Main) {
                                    ProgressHandler.hideProgressBar()
                                }
                                // Failure handling runs after the progress bar is hidden, so any
                                // error posted next is shown with no spinner.
                                processChangePasswordResponseFailure(response, context)
                            }
                        }
                    }
        }
    }

    /**
     * Follows the same flow as changePassword, but identifies the user by username instead of an
     * access token. It parses failures as a temporary password error body.
     */
    fun tempPassword(
            context: Context,
            usernameForTempPassword: String,
            originalPassword: String,
            newPassword: String
    ) {
        executor.launchIO {
            if (!this@ChangePasswordViewModel::changePasswordRepository.isInitialized)
                changePasswordRepository = DaggerWrapper
                        .getComponent(context.applicationContext)
                        .getChangePasswordRepository()

            val (tag, webRequestTiming) = DaggerWrapper.getComponent(context).getLibUtil().getTagAndTiming(context)
            webRequestTiming?.startWebRequestTiming()

            changePasswordRepository.tempPasswordRequest(
                usernameForTempPassword,
                originalPassword,
                newPassword,
                changePasswordEnv,
                clientInfo,
                tag
            )?.let { response ->
                when (response.wasSuccessful()) {
                    true -> {

                        //stop dynatrace timing
                        webRequestTiming?.let { timing ->
                            DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(
                                webRequestTiming,
                                changePasswordEnv.apiURL,
                                response.getHTTPStatusCode(),
                                true
                            )
                        }

                        DaggerWrapper.getComponent(context).getLibUtil()
                            .createAnalyticsEntry(context, "Temporary Password Succeeded", null, KPAnalytics.EventType.VIEW)
                        // Hands the new password to the session controller so it can be filled in
                        // automatically on the next sign in.
                        DaggerWrapper.getComponent(context).getSessionController()
                            .autoFillChangedPassword = newPassword
                        clearPasswordLastChangedValue(context)
                        withContext(Dispatchers.Main) {
                            ProgressHandler.hideProgressBar()
                        }
                        closePageFlag.postValue(true)
                        changePasswordHandler.onSuccess()
                    }
                    false -> {
                        webRequestTiming?.let { timing ->
                            DaggerWrapper.getComponent(context).getKPAnalytics().stopDynatraceRequestTracing(
                                    webRequestTiming,
                                    changePasswordEnv.apiURL,
                                    response.getHTTPStatusCode(),
                                    false
                            )
                        }
                        withContext(Dispatchers.Main) {
                            ProgressHandler.hideProgressBar()
                        }
                        // Only a 400 response with detail entries reaches tempPasswordError; other
                        // failures go to showError.
                        processTempPasswordResponseFailure(response, context)
                    }
                }
            }
        }
    }

    /**
     * After a successful password change, the stored time of the last password change is set to null.
     */
    internal fun clearPasswordLastChangedValue(context: Context) {
        val logger = DaggerWrapper.getComponent(context).getKaiserDeviceLog()
        // The catch covers only the preference write; a failure there is logged and does not stop
        // the success path.
        try {
            DaggerWrapper.getComponent(context).getPreferenceController().setKPLastPasswordResetDateTime(null)
        } catch (e: UninitializedPropertyAccessException) {
            logger?.e("Change Password", "Dagger Wrapper not Initialized")
        }

    }

    /**
     * Parses the error body into changePasswordResponse and then chooses what to post by HTTP
     * status. The 401 case also reports to the handler.
     */
    internal fun processChangePasswordResponseFailure(response: Response, context: Context){
        val logger = DaggerWrapper.getComponent(context).getKaiserDeviceLog()
        changePasswordResponse = null
        if (response.getResponse() != null) {
            val responseBody = response.getResponse()
            // Any exception during parsing is logged and swallowed, leaving changePasswordResponse
            // null for the status handling below.
            try {
                // If the body is null or fails to parse, changePasswordResponse stays null. The
                // status handling below then reads that value.
                changePasswordResponse = Gson().fromJson(responseBody, ChangePasswordResponse::class.java)
            } catch (e: Exception) {
                logger?.e(javaClass.name, "Json mapping error.")
            }
        }
        // Status decides the outcome even when the body could not be parsed.
        when (response.getHTTPStatusCode()) {
            400 -> {
                // The first error's code and message are joined into one string. For example, code
                // INVALID_PASSWORD and a message mentioning maximum allowed length later select
                // the too long message in generateErrorMessage.
                val errorCode = changePasswordResponse?.errors?.firstOrNull()?.code
                val errorMessage = changePasswordResponse?.errors?.firstOrNull()?.message
                updateErrorResponse(errorCode + errorMessage)
            }
            // A 401 both shows the generic error and passes an AuthError to the handler; other
            // statuses only update showError.
            401 -> {
                updateErrorResponse("UNRECOVERABLE_CHANGE_PASSWORD_ERROR")
                changePasswordHandler.onFailure(buildAuthError(changePasswordResponse))
            }
            else -> {
                updateErrorResponse("UNRECOVERABLE_CHANGE_PASSWORD_ERROR")
            }
        }
    }

    /**
     * Parses the error body into tempPasswordResponse, then handles a 400 with detail entries by
     * posting an AuthError. Every other status posts the generic code.
     */
    private fun processTempPasswordResponseFailure(response: Response, context: Context){
        val logger = DaggerWrapper.getComponent(context).getKaiserDeviceLog()
        // Reset first so a body from an earlier failure is never reused.
        tempPasswordResponse = null
        if (response.getResponse() != null) {
            val responseBody = response.getResponse()
            try {
                tempPasswordResponse = Gson().fromJson(responseBody, TempPasswordErrorResponse::class.java)
            } catch (e: JsonSyntaxException) {
                // Only JSON syntax errors are caught here. Posting the generic code here does not
                // stop the status handling below.
                logger?.e(javaClass.name, "Json mapping error.")
                updateErrorResponse("UNRECOVERABLE_CHANGE_PASSWORD_ERROR")
            }

        }
        when (response.getHTTPStatusCode()) {
            400 -> {
                // A 400 with no detail entries, or with a body that did not parse, posts nothing
                // at all.
                tempPasswordResponse?.details?.firstOrNull()?.let { tempPasswordErrorDetail ->
                    // If response from temp password service has additional error detail
                    AuthError(
                            tempPasswordErrorDetail.code,
                            context.getString(R.string.kpca_error),
                            tempPasswordErrorDetail.userMessage
                    ).apply {
                        // The same AuthError is posted to the screen and, through its own code and
                        // description properties, recorded as an analytics error labelled
                        // Temporary Password.
                        tempPasswordError.postValue(this)
                        KPAnalyticsError(code, "Temporary Password", description)
                                .also { kpAnalyticsError ->
                                    DaggerWrapper.getComponent(context).getKPAnalytics().recordError(kpAnalyticsError)
                                }
                    }
                }
            }
            else -> updateErrorResponse("UNRECOVERABLE_CHANGE_PASSWORD_ERROR")
        }
    }

    /**
     * A null code is ignored. postValue lets the request coroutines call this off the main thread.
     */
    internal fun updateErrorResponse(code: String?) {
        code?.let {
            showError.postValue(it)
        }
    }

    /**
     * Builds the error in three tiers. The first error entry is used, with each null field falling
     * back to the response's top level fields. Without error entries, only the top level fields
     * are used. With no response at all, a bare "Unknown Error Code" is returned. For example, an
     * entry with a null code and an httpCode of "401" yields code "401".
     */
    internal fun buildAuthError(changePasswordResponse: ChangePasswordResponse?): AuthError {
        changePasswordResponse?.errors?.firstOrNull()?.let {
            return AuthError(
                    it.code?: changePasswordResponse.httpCode?: "Unknown Error Code",
                    it.message?: changePasswordResponse.httpMessage,
                    it.system?: changePasswordResponse.moreInformation
            )
        }?:
        changePasswordResponse?.let {
            // Reached only when the response exists but has no error entries.
            return AuthError(
                    changePasswordResponse.httpCode?: "Unknown Error Code",
                    changePasswordResponse.httpMessage,
                    changePasswordResponse.moreInformation?: changePasswordResponse.moreInformation
            )
        }?:
        return AuthError(
                "Unknown Error Code",
                null,
                null
        )
    }

    /**
     * setErrorMessage
     * generates the error text according to the criteria for password creation
     */
    internal fun setErrorMessage(error: ChangePasswordErrorType, context: Context) : String {
        // Because this when covers the enum as an expression, adding a new error type causes a
        // compile error until it gets a message here.
        return when (error) {
            ChangePasswordErrorType.NOT_VALID_PASSWORD -> context.getString(R.string.kpca_change_password_error_not_valid)
            ChangePasswordErrorType.MATCHES_OLD_PASSWORD -> context.getString(R.string.kpca_change_password_error_matches_old_pw)
            ChangePasswordErrorType.NEW_PASSWORD_AND_RETYPE_DONT_MATCH -> context.getString(R.string.kpca_change_password_error_must_match)
            ChangePasswordErrorType.EMPTY_PASSWORD -> context.getString(R.string.kpca_change_password_error_empty_field)
        }
    }

    /**
     * Matching is by substring, so a joined code and message string still selects the right title.
     * Any code that is not matched gets the change password title.
     */
    internal fun generateErrorTitle(context: Context, code: String): String =
        when {
            code.contains("UNRECOVERABLE_CHANGE_PASSWORD_ERROR") -> context.getString(R.string.kpca_error_general_service)
            code.contains("ORG_CIAM_SYS_E_01001") -> context.getString(R.string.kpca_error_general_service)
            else -> context.getString(R.string.kpca_change_password_error_title)
        }

    /**
     * generateErrorMessage
     * generates an error message based on error code passed in
     */
    internal fun generateErrorMessage(context: Context, code: String): String {
        // Branches are checked in order and the first substring match wins. A string containing
        // both REQUEST_FAILED and PASSWORD_REUSE gets the wrong current password message. A code
        // that matches nothing returns an empty string.
        return when {
            code.contains("REQUEST_FAILED") -> context.getString(R.string.kpca_change_password_error_wrong_current_password)
            // Within INVALID_PASSWORD, the server message text chooses between too easy, too long
            // and a general invalid password message.
            code.contains("INVALID_PASSWORD") -> when {
                code.contains("The provided password was found in another attribute in the user entry") -> context.getString(R.string.kpca_change_password_error_too_easy)
                code.contains("commonly-used passwords") -> context.getString(R.string.kpca_change_password_error_too_easy)
                code.contains("maximum allowed length") -> context.getString(R.string.kpca_change_password_error_too_long)
                else -> context.getString(R.string.kpca_change_password_error_invalid_new_password)
            }
            code.contains("PASSWORD_REUSE") -> context.getString(R.string.kpca_change_password_error_reused_password)
            code.contains("ORG_CIAM_SYS_E_01001") -> context.getString(R.string.kpca_change_password_error_something_went_wrong)
            code.contains("UNRECOVERABLE_CHANGE_PASSWORD_ERROR") -> context.getString(R.string.kpca_change_password_error_something_went_wrong)
            else -> {
                ""
            }
        }
    }

    //Show Password & Hide Password strings
    internal fun getEndIconContentDescription(context: Context, iconType: ChangePasswordEndIconsType, visibility: ChangePasswordEndIconsVisibility) : String {
        // The localized show or hide word is inserted into the field specific format string below.
        val iconVisibilityString = when (visibility) {
            ChangePasswordEndIconsVisibility.SHOW -> context.getString(R.string.kpca_show)
            ChangePasswordEndIconsVisibility.HIDE -> context.getString(R.string.kpca_hide)
        }

        // Each icon type has its own format string, so screen readers can tell which of the three
        // fields the toggle belongs to.
        return when (iconType) {
            ChangePasswordEndIconsType.ORIGINAL ->
                context.getString(R.string.kpca_change_password_current_pw_icon, iconVisibilityString)
            ChangePasswordEndIconsType.NEW ->
                context.getString(R.string.kpca_change_password_new_pw_icon, iconVisibilityString)
            ChangePasswordEndIconsType.RETYPE ->
                context.getString(R.string.kpca_change_password_retype_pw_icon, iconVisibilityString)
        }
    }

    /** returns the error with the higher priority
     *
     * the priority values are defined in [ChangePasswordErrorType]
     *
     * If one of the errors is null, the other one is returned.
     * If both errors have the same priority, error2 is returned.
     */
    internal fun getHigherPriorityError(error1: ChangePasswordErrorType?, error2: ChangePasswordErrorType?) : ChangePasswordErrorType? {
        // A null error1 always yields error2. For example, if error1 had priority 2 and error2
        // priority 1, error1 is returned. With equal priorities, error2 is returned.
        return if (error1 != null && (error2 == null || error1.getPriority() > error2.getPriority())) error1 else error2
    }
}
