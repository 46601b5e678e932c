/*
 * Runs a native sign-in flow as a state machine that talks to the server through AuthRepository.
 * handleInstruction dispatches on an Instruction, and each step stores the next state in
 * mInstruction and calls handleInstruction again, so one call can run the whole chain. The steps
 * share state in this object: flowID, authCode, tokens, authResult, shouldRetry and
 * instructionHistory. A failure goes through configureErrorHandling, which stores an Err and
 * switches to VALIDATION_ERROR; that branch hides progress, reports the history and passes the
 * result to nativeAuthFlowHandler. MFA and change-password screens are shown on the main thread,
 * and their handler objects call handleInstruction again to continue the flow.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject
import org.kp.analytics.core.KPAnalytics
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordHandler
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Instruction
import org.kp.mdk.kpconsumerauth.model.MFAConfig
import org.kp.mdk.kpconsumerauth.model.MfaFlowHandler
import org.kp.mdk.kpconsumerauth.model.NativeAuthenticationFlowHandler
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Success
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.AuthRepository
import org.kp.mdk.kpconsumerauth.ui.NativeMFAPasscodeConfirmationFragment
import org.kp.mdk.kpconsumerauth.ui.NativeMFASelectionFragment
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler
import org.kp.mdk.kpconsumerauth.util.Constants
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.kpconsumerauth.util.StringUtils
import org.kp.mdk.log.KaiserDeviceLog

/**
 * Built by constructor injection. deviceLog may be null, and then the d and e log calls are
 * skipped.
 */
class AuthenticationInstructionController @Inject constructor(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val errorBuilder: NativeAuthErrorBuilder,
    private val executor: Executor,
    private val networkUtils: NetworkUtils,
    private val deviceLog: KaiserDeviceLog?
) {
    private val TAG: String = AuthenticationInstructionController::class.java.simpleName
    /**
     * An empty value means no flow has been obtained yet. Most steps check this and return a
     * generic error instead of calling the server.
     */
    internal var flowID: String = ""
    /**
     * Set from the Location redirect in processResumeState and read by requestTokens.
     */
    internal var authCode: String = ""
    /**
     * Holds the next state of the flow. It is written by getStateFromResponse, processResumeState,
     * handleSuccessfulTokenResponse and configureErrorHandling, and it is read by every branch
     * that continues the chain.
     */
    internal var mInstruction: Instruction = Instruction.GET_FLOW_ID
    /**
     * Allows one retry after the token response fails to parse. After that failure it becomes
     * false, so the next RESUME calls getAuthZCode instead of getAuthCode.
     */
    internal var shouldRetry: Boolean = true
    internal var sessionController: SessionController
    internal var tokens: Tokens? = null
    /**
     * Grows with every dispatched instruction and is sent to analytics by reportAuthHistory.
     */
    internal var instructionHistory: String = ""

    /**
     * The last outcome. It is overwritten by every configureErrorHandling call, and the terminal
     * branches hand it to nativeAuthFlowHandler.
     */
    internal var authResult: Result<Tokens, AuthError>? = null
    /**
     * Must be assigned before any terminal branch runs, because reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var nativeAuthFlowHandler: NativeAuthenticationFlowHandler
    /**
     * Assigned only in mFAFlowStart when parseMFAInfo returns a list. Both
     * DEVICE_SELECTION_REQUIRED and processOTPRequest read it, so it must be set before either
     * runs.
     */
    internal lateinit var targetList: List<MFAConfig>
    /**
     * Captured only when the server status is MFA_FAILED, and used in the MFA_FAILED branch for
     * the lockout message.
     */
    internal var userMessage: String? = null

    init {
        // Resolved from the Dagger component built from the same context that was injected.
        sessionController = DaggerWrapper.getComponent(context).sessionController
    }

    /**
     * Runs one step and then calls itself with the state that step produced. The chain stops in
     * branches that make no further call: MUST_CHANGE_PASSWORD, SUCCESSFUL_PASSWORD_CHANGE,
     * DEVICE_SELECTION_REQUIRED, MFA_FAILED, SUCCESS, VALIDATION_ERROR and any unlisted
     * instruction.
     */
    suspend fun handleInstruction(
        userName: String? = null,
        password: String? = null,
        instruction: Instruction
    ) {

        // The network is checked again on every call in the chain, so a connection lost mid-flow
        // ends with the no-network error through processError.
        requireNetwork {
            // Adds to the history before dispatch. For example, GET_FLOW_ID followed by
            // GET_CURRENT_STATE gives "GET_FLOW_ID ->GET_CURRENT_STATE ->".
            updateInstructionHistory(instruction)

            when (instruction) {
                Instruction.GET_FLOW_ID -> {
                    // On success, obtainFlowIdOrError continues into GET_CURRENT_STATE itself.
                    // Only an error comes back here to be reported.
                    if (!userName.isNullOrEmpty() && !password.isNullOrEmpty()) {
                        val error = obtainFlowIdOrError(userName, password)
                        error?.let {
                            configureErrorHandling(it)
                            handleInstruction(instruction = mInstruction)
                        }
                    } else {
                        // Without credentials, a successful fetch only stores flowID and the chain
                        // stops here.
                        obtainNewFlowID()?.let {
                            configureErrorHandling(it)
                            handleInstruction(instruction = mInstruction)
                        }
                    }
                }

                Instruction.GET_CURRENT_STATE -> {
                    // The credentials are passed on below so that a following
                    // USERNAME_PASSWORD_REQUIRED step can use them.
                    val response = authRepository.getCurrentState(flowID)
                    if (response.wasSuccessful()) {
                        getStateFromResponse(response)
                        handleInstruction(userName, password, mInstruction)
                    } else {
                        // The error is built with GET_CURRENT_STATE as its context, not with the
                        // current mInstruction.
                        val error = errorBuilder.getAuthError(response, Instruction.GET_CURRENT_STATE)
                        configureErrorHandling(error)
                        handleInstruction(instruction = mInstruction)
                    }
                }

                Instruction.USERNAME_PASSWORD_REQUIRED -> {
                    if (!userName.isNullOrEmpty() && !password.isNullOrEmpty()) {
                        // On success this has already set mInstruction from the server status. Any
                        // status other than DEVICE_PROFILE_REQUIRED or MUST_CHANGE_PASSWORD comes
                        // back as an error.
                        validateUserNameAndPassword(userName, password)?.let {
                            configureErrorHandling(it)
                        }
                    } else {
                        configureErrorHandling(errorBuilder.generateGenericSignInError())
                    }
                    // Always called again: either with the next server state or with
                    // VALIDATION_ERROR.
                    handleInstruction(userName, password, mInstruction)
                }

                Instruction.DEVICE_PROFILE_REQUIRED -> {
                    // On success getStateFromResponse has set the next state; on failure the error
                    // replaces it with VALIDATION_ERROR.
                    sendDeviceProfile()?.let {
                        configureErrorHandling(it)
                    }
                    handleInstruction(instruction = mInstruction)
                }

                Instruction.RESUME -> {
                    // Success here moves the flow to GET_TOKENS.
                    processResumeState()?.let {
                        configureErrorHandling(it)
                    }
                    handleInstruction(instruction = mInstruction)
                }

                Instruction.GET_TOKENS -> {
                    // A first parse failure moves back to RESUME with no error, which starts the
                    // single retry.
                    requestTokens()?.let {
                        configureErrorHandling(it)
                    }
                    handleInstruction(instruction = mInstruction)
                }

                Instruction.MUST_CHANGE_PASSWORD -> {
                    // Hands control to the change-password screen. The flow continues only through
                    // mChangePasswordHandler.
                    showTemporaryPassword(userName)
                }

                Instruction.SUCCESSFUL_PASSWORD_CHANGE -> {
                    // Ends the chain after hiding progress. No token request follows from this
                    // branch.
                    ProgressHandler.hideProgressBar()
                }

                Instruction.INVALID_ACTION_ID -> {
                    // Without a flow id there is no state to re-read, so the flow fails with a
                    // generic system error, which is delivered here.
                    if (flowID.isNotEmpty()) {
                        // Re-read the current state of the flow and continue from there.
                        val response = authRepository.getCurrentState(flowID)
                        // A failed response is turned into VALIDATION_ERROR by
                        // getStateFromResponse, so the call below then delivers the error.
                        getStateFromResponse(response)
                        // Marks the state reached after recovery with the " <- After
                        // INVALID_ACTION_ID Current State." suffix instead of the arrow.
                        updateInstructionHistory(mInstruction, true)
                        reportAuthHistory()
                        handleInstruction(instruction = mInstruction)
                    } else {
                        updateInstructionHistory(mInstruction, true)
                        reportAuthHistory()
                        authResult = Err(errorBuilder.generateGenericSystemError())
                        ProgressHandler.hideProgressBar()
                        authResult?.let {
                            nativeAuthFlowHandler.authenticationFlowResult(it)
                        }
                    }
                }

                Instruction.AUTHENTICATION_REQUIRED -> {
                    // On success mFAFlowStart continues the chain itself. Only an error comes back
                    // here.
                    mFAFlowStart()?.let {
                        configureErrorHandling(it)
                        handleInstruction(instruction = mInstruction)
                    }
                }

                Instruction.DEVICE_SELECTION_REQUIRED -> {
                    // Fragment work must run on the main thread. The chain pauses until mFAHandler
                    // is called back.
                    executor.launchMain {
                        ProgressHandler.hideProgressBar()
                        val nativeMFASelectionFragment =
                            NativeMFASelectionFragment.newInstance(
                                targetList,
                                mFAHandler,
                                flowID
                            )
                        sessionController.fragmentHelper
                            .showAndAddToBackStackFragment(nativeMFASelectionFragment)
                    }
                }

                Instruction.OTP_REQUIRED -> {
                    // processOTPRequest never continues the chain itself. It returns an error only
                    // when flowID is empty.
                    processOTPRequest()?.let {
                        configureErrorHandling(it)
                        handleInstruction(instruction = mInstruction)
                    }
                }

                Instruction.MFA_COMPLETED -> {
                    // On success mFaCompletedRequest has already dispatched the next server state.
                    mFaCompletedRequest()?.let {
                        configureErrorHandling(it)
                        handleInstruction(instruction = mInstruction)
                    }
                }

                Instruction.MFA_FAILED -> {
                    updateInstructionHistory(mInstruction, true)
                    reportAuthHistory()

                    // Uses the server's user message for the lockout error when one was captured,
                    // and a generic system error otherwise.
                    authResult = Err(
                        userMessage?.let { errorBuilder.generateNativeMFALockedOutWithUserMessage(it) }
                            ?: errorBuilder.generateGenericSystemError()
                    )
                    authResult?.let {
                        nativeAuthFlowHandler.authenticationFlowResult(it)
                    }
                }

                Instruction.SUCCESS -> {
                    reportAuthHistory()
                    // tokens is filled by handleSuccessfulTokenResponse before that method selects
                    // SUCCESS.
                    tokens?.let {
                        authResult = Success(it)
                        nativeAuthFlowHandler.authenticationFlowResult(Success(it))
                    }
                }
                Instruction.VALIDATION_ERROR -> {
                    // The common error exit. authResult here was set by configureErrorHandling.
                    ProgressHandler.hideProgressBar()
                    reportAuthHistory()
                    authResult?.let {
                        nativeAuthFlowHandler.authenticationFlowResult(it)
                    }
                }
                else -> {
                }
            }
        }
    }

    // Shows the change password flow for a temporary password.
    internal fun showTemporaryPassword(userName: String?) {
        // The change-password screen is built and shown on the main thread.
        executor.launchMain {
            val environmentConfig = sessionController.mEnvironmentConfig
            // The flow address is oAuthApiURL, then the flows path, then the current flowID, so
            // flowID must already be set.
            val runAppUrl = environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/" + flowID

            val env = runAppUrl.let { ChangePasswordEnv(it, "") }
            val changePassword =
                ChangePassword(
                    context = context,
                    clientInfo = sessionController.mClientInfo,
                    sessionController.getSession()?.accessToken,
                    env
                )
            // The outcome comes back through mChangePasswordHandler.
            changePassword.showTemporaryPassword(userName, mChangePasswordHandler)
        }
    }

    /**
     * Reads "status" from a JSON body and converts it with Instruction.valueOf. For example,
     * {"status":"RESUME"} gives RESUME. An unknown status or a body that is not a String throws,
     * and the catch turns that into a generic sign-in error.
     */
    internal fun getStateFromResponse(response: Response) {
        try {
            if (response.wasSuccessful()) {
                mInstruction = Instruction.valueOf(
                    JSONObject(response.response as String).get("status") as String
                )
                if (mInstruction == Instruction.MFA_FAILED) {
                    userMessage = StringUtils.getUserMessage(response)
                }
            } else {
                // The error is built with the current mInstruction as its context.
                configureErrorHandling(errorBuilder.getAuthError(response, mInstruction))
            }
        } catch (e: Exception) {
            configureErrorHandling(errorBuilder.generateGenericSignInError())
        }
    }

    /**
     * On success it calls GET_CURRENT_STATE, and the rest of the flow runs inside that call before
     * null is returned.
     */
    internal suspend fun obtainFlowIdOrError(userName: String, password: String): AuthError? {
        return obtainNewFlowID()?.let {
            it
        } ?: run {
            handleInstruction(userName, password, Instruction.GET_CURRENT_STATE)
            null
        }
    }

    /**
     * A successful call must answer with a 302 redirect, and flowId is read from its Location
     * header. If the header has no flowId, flowID stays unchanged and no error is returned.
     */
    internal fun obtainNewFlowID(): AuthError? {
        var resultError: AuthError? = null
        val response = authRepository.getFlowId()
        if (isRedirect(response)) {
            fetchRedirectValue(response, "flowId")?.let { flowID = it }
        } else {
            resultError = errorBuilder.getAuthError(response, Instruction.GET_FLOW_ID)
        }
        return resultError
    }


    internal fun validateUserNameAndPassword(
        userName: String,
        password: String
    ): AuthError? {
        var resultError: AuthError? = null
        // All three values must be non-empty, so a flow id must already have been obtained.
        if (userName.isNotEmpty() && password.isNotEmpty() && flowID.isNotEmpty()) {
            val response = authRepository.getCredentialsStatus(flowID, userName, password)
            if (response.wasSuccessful()) {
                getStateFromResponse(response)
                // Any other status is treated as a system error. The caller's
                // configureErrorHandling then overwrites mInstruction with VALIDATION_ERROR.
                if (mInstruction != Instruction.DEVICE_PROFILE_REQUIRED
                    && mInstruction != Instruction.MUST_CHANGE_PASSWORD
                ) {
                    resultError = errorBuilder.generateGenericSystemError()
                }
            } else {
                resultError = errorBuilder.getAuthError(response, Instruction.USERNAME_PASSWORD_REQUIRED)
            }
        } else {
            resultError = errorBuilder.generateGenericSignInError()
        }
        return resultError
    }

    internal fun sendDeviceProfile(): AuthError? {
        var resultError: AuthError? = null
        if (flowID.isNotEmpty()) {
            val response = authRepository.sendDeviceProfile(flowID)
            if (response.wasSuccessful()) {
                getStateFromResponse(response)
            } else {
                resultError = errorBuilder.getAuthError(response, Instruction.DEVICE_PROFILE_REQUIRED)
            }
        } else {
            resultError = errorBuilder.generateGenericSystemError()
        }
        return resultError
    }

    internal fun processResumeState(): AuthError? {
        var resultError: AuthError? = null
        if (flowID.isNotEmpty()) {
            // The first pass calls getAuthCode. After a failed token parse has cleared
            // shouldRetry, getAuthZCode is called instead.
            val response = if (shouldRetry) {
                authRepository.getAuthCode()
            } else {
                authRepository.getAuthZCode()
            }
            if (isRedirect(response)) {
                authCode = fetchRedirectValue(response, "code") ?: ""
                // A missing code, or one listed in Constants.AUTH_CODE_ERRORS, counts as a failure
                // even though the redirect arrived.
                if (authCode.isBlank() || Constants.AUTH_CODE_ERRORS.contains(authCode)) {
                    resultError = errorBuilder.getAuthError(response, Instruction.RESUME)
                } else {
                    // This is the only place that moves the flow to GET_TOKENS.
                    mInstruction = Instruction.GET_TOKENS
                }
            } else {
                resultError = errorBuilder.getAuthError(response, Instruction.RESUME)
            }
        } else {
            resultError = errorBuilder.generateGenericSignInError()
        }
        return resultError
    }

    internal fun requestTokens(): AuthError? {
        var resultError: AuthError? = null
        // Without an auth code there is nothing to exchange, so a system error is returned.
        if (authCode.isNotEmpty()) {
            val response = authRepository.getTokens(authCode)
            if (response.wasSuccessful()) {
                resultError = handleSuccessfulTokenResponse(response)
            } else {
                resultError = errorBuilder.getAuthError(response, Instruction.GET_TOKENS)
            }
        } else {
            resultError = errorBuilder.generateGenericSystemError()
        }
        return resultError
    }

    internal fun handleSuccessfulTokenResponse(response: Response): AuthError? {
        var resultError: AuthError? = null
        try {
            // The whole body is parsed into Tokens with Gson. tokens keeps the parsed value even
            // when the check below fails.
            tokens = GsonBuilder().create()
                .fromJson(response.response, Tokens::class.java)
            tokens?.idToken.let {
                // idToken, refreshToken and accessToken must all be non-empty. If any one is
                // missing, an error is built for GET_TOKENS.
                if (!it.isNullOrEmpty() && tokens?.refreshToken.isNullOrEmpty()
                        .not() && tokens?.accessToken.isNullOrEmpty().not()
                ) {
                    deviceLog?.d(TAG, "tokens successfully retrieved")
                    mInstruction = Instruction.SUCCESS
                } else {
                    resultError = errorBuilder.getAuthError(response, Instruction.GET_TOKENS)
                }
            }
        } catch (e: Exception) {
            // Only the first exception leads to a retry: shouldRetry turns false and RESUME
            // fetches a new code. A second exception becomes a system error.
            if (shouldRetry) {
                shouldRetry = false
                mInstruction = Instruction.RESUME
            } else {
                resultError = errorBuilder.generateGenericSystemError()
            }
        }
        return resultError
    }

    /**
     * A null error keeps the previous authResult, but the instruction still becomes
     * VALIDATION_ERROR.
     */
    internal fun configureErrorHandling(error: AuthError?) {
        error?.let {
            authResult = Err(error)
        }
        mInstruction = Instruction.VALIDATION_ERROR
    }

    internal fun fetchRedirectValue(response: Response?, parameter: String): String? {
        // Only the first Location value is searched.
        return response?.headers?.get("Location")
            ?.first()
            ?.let {
                // Uses a lookbehind to take the text after "parameter=" up to the next '&'. For
                // example, "x?code=ab1&state=2" with "code" gives "ab1". If the parameter is
                // absent, the result is null.
                val reg = "(?<=$parameter=)[^&]*".toRegex()
                reg.find(it)?.value
            }
    }

    /**
     * Reads the "devices" array and maps it with Gson. Any parse failure leads to null, and the
     * caller then leaves targetList unchanged.
     */
    internal fun parseMFAInfo(response: Response): List<MFAConfig>? {
        var listDeviceValues: List<MFAConfig.DeviceValuesFromJSon>? = null
        try {
            val deviceValuesString = JSONObject(response.response as String).get("devices").toString()
            listDeviceValues = GsonBuilder().create()
                .fromJson(
                    deviceValuesString,
                    Array<MFAConfig.DeviceValuesFromJSon>::class.java
                )
                .toList()
        } catch (e: Exception) {
            null
        }

        listDeviceValues?.let {
            return convertDataClasses(it)
        } ?: run {
            return null
        }
    }

    internal fun convertDataClasses(list: List<MFAConfig.DeviceValuesFromJSon>): List<MFAConfig> {
        val mfaConfigs = mutableListOf<MFAConfig>()
        for (deviceJson in list) {
            // The device type is upper-cased with the root locale before lookup, so "sms" matches
            // MFAType.SMS. Types with no matching constant are skipped, and the input order is
            // kept.
            val mfaType = runCatching {
                MFAConfig.MFAType.valueOf(deviceJson.type.uppercase(Locale.ROOT))
            }.getOrNull() ?: continue
            mfaConfigs.add(
                MFAConfig(
                    deviceJson.target,
                    mfaType,
                    deviceJson.id
                )
            )
        }
        return mfaConfigs
    }

    /**
     * When flowID is empty nothing is called and null is returned, so the caller neither continues
     * nor reports.
     */
    internal suspend fun mFAFlowStart(): AuthError? {
        var resultError: AuthError? = null
        if (flowID.isNotEmpty()) {
            val response = authRepository.getMFAConfiguration(flowID)
            if (response.wasSuccessful()) {
                getStateFromResponse(response)
                // targetList is replaced only when parsing gives a list, and the next state is
                // dispatched after it is assigned.
                parseMFAInfo(response)?.let {
                    targetList = it
                }
                handleInstruction(instruction = mInstruction)
            } else {
                resultError =
                    errorBuilder.getAuthError(response, Instruction.AUTHENTICATION_REQUIRED)
            }
        }
        return resultError
    }

    /**
     * Shows the OTP screen when there is a single target, otherwise the MFA selection screen.
     */
    internal fun processOTPRequest(executorImpl: Executor = ExecutorImpl()): AuthError? {
        var resultError: AuthError? = null
        if (flowID.isNotEmpty()) {
            // With exactly one target, the passcode screen opens directly through the given
            // executor. Any other size, including zero, takes the selection branch through the
            // injected executor.
            if (targetList.size == 1) {
                executorImpl.launchMain {
                    val nativeMFAPasscodeConfirmationFragment =
                        NativeMFAPasscodeConfirmationFragment.newInstance(
                            mFAHandler,
                            targetList[0].target,
                            targetList[0].id,
                            MFAConfig.MFAType.SMS,
                            flowID
                        )
                    sessionController.fragmentHelper
                        .showAndAddToBackStackFragment(nativeMFAPasscodeConfirmationFragment)
                }
            } else {
                executor.launchMain {
                    val nativeMFASelectionFragment =
                        NativeMFASelectionFragment.newInstance(
                            targetList,
                            mFAHandler,
                            flowID
                        )
                    // The selection fragment is added under the tag "mfa_selection_fragment".
                    sessionController.fragmentHelper
                        .showAndAddToBackStackFragmentWithTag(
                            nativeMFASelectionFragment, "mfa_selection_fragment"
                        )
                }
            }
        } else {
            resultError = errorBuilder.generateGenericSystemError()
        }
        return resultError
    }

    /**
     * Asks the server to continue after MFA. On success the next state is dispatched from here, so
     * only errors return to the caller.
     */
    internal suspend fun mFaCompletedRequest(): AuthError? {
        var resultError: AuthError? = null
        if (flowID.isNotEmpty()) {
            val response = authRepository.continueAuth(flowID)
            if (response.wasSuccessful()) {
                getStateFromResponse(response)
                handleInstruction(instruction = mInstruction)
            } else {
                resultError = errorBuilder.getAuthError(response, Instruction.MFA_COMPLETED)
            }
        }
        return resultError
    }

    internal fun updateInstructionHistory(instruction: Instruction, lastInChain: Boolean = false) {
        // Appends the name plus " ->", or plus the INVALID_ACTION_ID suffix when lastInChain is
        // true, with no separator between entries.
        instructionHistory += "${instruction.name}${if (!lastInChain) " ->" else " <- After INVALID_ACTION_ID Current State."}"
    }

    internal fun reportAuthHistory() {
        // Only UninitializedPropertyAccessException is caught and logged. Any other exception
        // propagates to the caller.
        try {
            DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(
                context,
                "Authentication instruction history ",
                instructionHistory,
                KPAnalytics.EventType.VIEW
            )
        } catch (e: UninitializedPropertyAccessException) {
            deviceLog?.e(TAG, "Unable to report event to Dynatrace")
        }
    }


    internal fun isRedirect(response: Response?): Boolean {
        response?.let {
            // Only status 302 counts as a redirect. Other 3xx codes and a null response return
            // false.
            return it.httpStatusCode == 302
        }
        return false
    }

    /**
     * Callbacks from the MFA screens that resume the chain.
     */
    internal val mFAHandler = object : MfaFlowHandler {

        override suspend fun onCodeAccepted() {
            // The whole remaining chain runs before the analytics entry below is recorded.
            handleInstruction(instruction = Instruction.MFA_COMPLETED)
            context.let {
                DaggerWrapper.getComponent(it).libUtil.createAnalyticsEntry(
                    it,
                    "mobileapp:2fa-interrupt:verify-identity:success",
                    null,
                    KPAnalytics.EventType.VIEW
                )
            }
        }

        override suspend fun onOtpFailure(error: AuthError) {
            // Switches to VALIDATION_ERROR, so the following call delivers the OTP error.
            configureErrorHandling(error)
            handleInstruction(instruction = mInstruction)
        }
    }

    /**
     * These callbacks are not suspend functions, so resuming the chain runs through
     * executor.launchIO.
     */
    internal val mChangePasswordHandler = object : ChangePasswordHandler {
        override fun onSuccess() {
            executor.launchIO {
                handleInstruction(instruction = Instruction.SUCCESSFUL_PASSWORD_CHANGE)
            }
        }
        override fun onFailure(authError: AuthError?) {
            // A null error is replaced with a generic system error before the failure is
            // delivered.
            configureErrorHandling(authError ?: errorBuilder.generateGenericSystemError())
            executor.launchIO {
                handleInstruction(instruction = mInstruction)
            }
        }
        override fun onCanceled() {
            ProgressHandler.hideProgressBar()
        }
    }

    /**
     * Does the same delivery as the VALIDATION_ERROR branch, but without recording an instruction
     * in the history.
     */
    private suspend fun processError() {
        ProgressHandler.hideProgressBar()
        reportAuthHistory()
        authResult?.let {
            nativeAuthFlowHandler.authenticationFlowResult(it)
        }
    }

    /**
     * Runs the block only when the network is available. Otherwise it stores the no-network error
     * and delivers it at once.
     */
    private suspend fun requireNetwork(block: suspend () -> Unit) {
        if (networkUtils.isNetworkAvailable()) {
            block()
        } else {
            configureErrorHandling(networkUtils.createNoNetworkAuthError())
            processError()
        }
    }

}
