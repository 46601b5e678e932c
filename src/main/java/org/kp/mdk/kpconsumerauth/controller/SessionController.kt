/*
 * Holds the process-wide sign-in state as a singleton and exposes the entry points a client app
 * calls. initialize must run first: it keeps the application context, environment and client info,
 * builds the DaggerWrapper graph, and pulls the fragment helper, refresh token controller and
 * biometrics wrapper from it. Most public calls then pass through isInitialized, which throws
 * IllegalStateException before that. A sign-in starts or reuses a host activity and suspends until
 * activityReady or frontDoorActivityReady delivers it. It then fetches tokens, checks the token
 * payload for denied access, stores the refresh token and hands off to the interrupt controller.
 * Results reach the client through oAuthHandler, and session, oAuthSession and the preference
 * controller carry state between these steps.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.app.Application
import android.content.Context
import android.util.Base64
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.dynatrace.android.agent.Dynatrace
import com.google.gson.Gson

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.auditLogHelper
import org.kp.mdk.kpconsumerauth.di.executor
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.di.preferenceController
import org.kp.mdk.kpconsumerauth.di.refreshTokenController
import org.kp.mdk.kpconsumerauth.handler.DialogDismissedCallback
import org.kp.mdk.kpconsumerauth.interrupt.InterruptController
import org.kp.mdk.kpconsumerauth.interrupt.InterruptHandler
import org.kp.mdk.kpconsumerauth.model.Alert
import org.kp.mdk.kpconsumerauth.model.AuditLog
import org.kp.mdk.kpconsumerauth.model.BiometricAuthHandler
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.DenyAccessKey
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.EventHandler
import org.kp.mdk.kpconsumerauth.model.FrontDoorConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo
import org.kp.mdk.kpconsumerauth.model.OAuthHandler
import org.kp.mdk.kpconsumerauth.model.OAuthRefreshHandler
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError
import org.kp.mdk.kpconsumerauth.model.ReauthResultHandler
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Session
import org.kp.mdk.kpconsumerauth.model.SignOutHandler
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.OAuthRequestErrorCode
import org.kp.mdk.kpconsumerauth.request.OauthRequestBuilders
import org.kp.mdk.kpconsumerauth.request.OauthRequests
import org.kp.mdk.kpconsumerauth.ui.FragmentHostActivity
import org.kp.mdk.kpconsumerauth.ui.FrontDoorActivity
import org.kp.mdk.kpconsumerauth.ui.FrontDoorViewModel
import org.kp.mdk.kpconsumerauth.ui.OnUserIDFoundListener
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler
import org.kp.mdk.kpconsumerauth.util.AuditLogHelper
import org.kp.mdk.kpconsumerauth.util.BiometricsWrapper
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.StringUtils
import org.kp.mdk.log.KaiserDeviceLog

/**
 * As a Kotlin object, every field below is shared by the whole process. A lateinit field stays
 * unset until initialize, or the flow that assigns it, has run, and reading it earlier throws
 * UninitializedPropertyAccessException. That is why many methods test ::field.isInitialized first.
 */
@Suppress("TooManyFunctions", "LargeClass")
object SessionController : SessionControllerInterface {
    internal val TAG = this.javaClass.simpleName

    /**
     * Only initialize assigns this, and it always stores the Application, never the Context passed
     * in. Holding it in this singleton therefore does not keep an Activity alive.
     */
    internal lateinit var mContext: Context
    /**
     * Clients can read it, but only this module writes it; updateEnvironment replaces it. Its
     * mfaEnabled drives biometricMFACapable, and its isProd picks the Dynatrace identifiers.
     */
    lateinit var mEnvironmentConfig: EnvironmentConfig
        internal set
    /**
     * Assigned only when initialize gets a non-null ClientInfo. initializeDaggerWrapper and the
     * analytics messages that read appName need it set.
     */
    internal lateinit var mClientInfo: ClientInfo
    /**
     * Optional client hook. When it is null, shouldAllowSignIn and accessTokenLocationCheck are
     * skipped, and the flows go ahead as if both had allowed them.
     */
    internal var mEventHandler: EventHandler? = null
    internal lateinit var fragmentHelper: FragmentHelper
    /**
     * Set by activityReady whenever FragmentHostActivity reports in. startActivity reuses it only
     * while it is RESUMED.
     */
    internal lateinit var activity: FragmentHostActivity
    /**
     * Set by frontDoorActivityReady. startFrontDoorActivity reuses it only while it is RESUMED.
     */
    internal lateinit var frontDoorActivity: FrontDoorActivity
    /**
     * Set by showFrontDoor or showFrontDoorWithClearStack, and replaced as a whole by
     * updateFrontDoorConfigAlerts. Reading it before either has run throws.
     */
    internal lateinit var frontDoorConfig: FrontDoorConfig
    internal lateinit var refreshTokenController: RefreshTokenController
    /**
     * Exposed to Java as currentSession() so its generated getter does not clash with the
     * getSession() function declared below, which has the same JVM signature.
     */
    @get:JvmName("currentSession")
    var session: Session? = null
        internal set
    /**
     * Renamed to currentOAuthSession() for the same reason: getOAuthSession() below would
     * otherwise clash with the property getter.
     */
    @get:JvmName("currentOAuthSession")
    var oAuthSession: OAuthSession? = null
        internal set
    /**
     * The client's handler for the sign-in in progress, set by authenticate(handler). Successes,
     * failures and cancels are reported here, including from requireNetwork and the offline branch
     * of handleResultOAuth.
     */
    lateinit var oAuthHandler: OAuthSessionHandler
    /**
     * Cleared and recomputed on each checkForAccessDenied call, so it only reflects the most
     * recently checked token.
     */
    internal var denyAccessKey: DenyAccessKey? = null
    lateinit var mOAuthClientInfo: OAuthClientInfo
        internal set
    /**
     * When set, updateFrontDoorAlertBanners uses this model instead of building a new
     * FrontDoorViewModel on each call.
     */
    internal lateinit var testingViewModel: FrontDoorViewModel
    /**
     * Both request objects are passed to every revokeRefreshToken call in this object.
     */
    internal var oauthRequests = OauthRequests
    internal var oauthRequestBuilder = OauthRequestBuilders
    /**
     * Forwarded to DaggerWrapper.initialize. Nothing in this object assigns it.
     */
    internal var optionalBizErrors: Array<OptionalBusinessError>? = null
    internal var interruptHandler: InterruptHandler? = null
    /**
     * retryLogin acts only while this is true and clears it before retrying, so one in-progress
     * login leads to at most one retry.
     */
    internal var isLoginCallInProgress = false
    internal lateinit var auditLogHelper: AuditLogHelper

    /**
     * The front door's root view. Once set, authenticate() and the alert banner updates act on it.
     */
    internal lateinit var frontDoorViewReference: View

    /**
     * Set to false by password sign-in and to true by biometric sign-in, so it records which path
     * the current attempt took.
     */
    internal var userAuthenticatingWithBiometrics = false
    /**
     * Filled lazily by getPreferenceController, re-read after each activity start, and replaceable
     * through setPreferenceController.
     */
    private lateinit var preferenceController: PreferenceController

    /**
     * In-memory autofill username. rememberMe sets it, and resetRememberMe sets it to an empty
     * string, not null.
     */
    internal var autoFillUsernameHint: String? = null
    internal var autoFillChangedPassword: String? = null

    /**
     * Holds the continuation parked by startActivity while FragmentHostActivity launches.
     * activityReady resumes it once.
     */
    internal lateinit var waitForActivity: CancellableContinuation<FragmentHostActivity>
    /**
     * Holds the continuation parked while a FrontDoorActivity launches. frontDoorActivityReady
     * resumes it once.
     */
    internal lateinit var waitForFrontDoorActivity: CancellableContinuation<FrontDoorActivity>
    internal lateinit var biometricsWrapper: BiometricsWrapper

    /**
     * Read when a different user signs in: if true, biometrics are kept and the user is only
     * marked as not previously signed in; if false, the user is opted out of biometrics.
     */
    internal var userIntendsToEnrollInBiometrics = false
    internal var isLoginRetried = false;
    /**
     * Exposed to Java as getInitialized() so it does not clash with the isInitialized() function
     * below.
     */
    @get:JvmName("getInitialized")
    var isInitialized = false
        internal set

    /**
     * Returns false before initialize instead of throwing, because it checks mEnvironmentConfig's
     * lateinit state before reading it.
     */
    internal val biometricMFACapable
        get() = if (this::mEnvironmentConfig.isInitialized) {
            mEnvironmentConfig.mfaEnabled()
        } else {
            false
        }

    /**
     * Callbacks handed to BiometricsWrapper in initialize; they turn prompt outcomes into refresh,
     * audit or cancel actions.
     */
    internal val biometricAuthenticationHandler = object : BiometricAuthHandler {
        override fun success(refreshToken: String) {
            // Uses the refresh token stored through refreshTokenController, not the argument.
            // Nothing happens if that controller was never set up.
            if (this@SessionController::refreshTokenController.isInitialized
            ) {
                refreshAuthenticationWithBiometrics(
                    refreshTokenController.retrieveRefreshToken(mContext)
                )
            }
        }

        override fun failure(authError: Int?) {
            // A failed scan only records a FINGERPRINT_SCAN_FAILED audit log; the client handler
            // is not told.
            getInitializedAuditLogHelper().sendAuditLog(mContext, AuditLog.AuditLogType.FINGERPRINT_SCAN_FAILED)
        }

        // Only temporary and permanent lockout get an explanatory dialog, and lockout offers a
        // wait button while permanent lockout offers cancel. For every error code, progress is
        // hidden first and the handler is told the sign-in was canceled.
        override fun error(authError: Int) {
            ProgressHandler.hideProgressBar()
            when (authError) {
                BiometricPrompt.ERROR_LOCKOUT -> biometricsWrapper.showBiometricErrorDialog(
                    mContext.getString(R.string.kpca_biometrics_general_error_title),
                    mContext.getString(R.string.kpca_biometric_error_lockout_message),
                    mContext.getString(R.string.kpca_biometric_error_neg_btn_wait)
                )

                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> biometricsWrapper.showBiometricErrorDialog(
                    mContext.getString(R.string.kpca_biometrics_general_error_title),
                    mContext.getString(R.string.kpca_biometric_error_lockout_permanent_message),
                    mContext.getString(android.R.string.cancel)
                )
            }
            oAuthHandler.canceled()
        }
    }

    /**
     * Runs on a new main-thread scope not tied to any lifecycle, so the caller returns before the
     * refresh finishes.
     */
    internal fun refreshAuthenticationWithBiometrics(refreshToken: String) {
        CoroutineScope(Dispatchers.Main).launch {
            RefreshAuthenticationWithBiometrics(refreshToken).run()
        }
    }

    /**
     * Called with freshly obtained tokens. If the payload does not deny access, the flow continues
     * to interrupts. Otherwise the in-memory sessions are cleared, the stored refresh token is
     * revoked, and a PASSWORD_CHANGED error goes to the client through returnSession.
     */
    internal suspend fun processTokenResponseOrError(tokens: Tokens) {
        if (!checkForAccessDenied(tokens.accessToken)) {
            getInterrupts(tokens, canceled = false)
        } else {
            clearStoredSessions()
            refreshTokenController.revokeRefreshToken(mContext, oauthRequestBuilder, oauthRequests)
            returnSession(
                Err(
                    AuthError(
                        OAuthRequestErrorCode.PASSWORD_CHANGED.name,
                        mContext.getString(R.string.kpca_password_changed_title),
                        mContext.getString(R.string.kpca_password_changed_message)
                    )
                ),
                oAuthHandler
            )
        }
    }

    /**
     * Built once on first use and may be null, which is why every log call here uses a safe call.
     */
    internal val deviceLog: KaiserDeviceLog? by lazy {
        DeviceLogLambda()
    }

    /**
     * Created on first use, so its provider runs only when interrupt handling first starts.
     */
    internal val interruptController: InterruptController by lazy {
        InterruptControllerProvider()()
    }

    internal var cookies: Map<String, String> = mutableMapOf()

    internal val daggerWrapper = DaggerWrapper

    /**
     * Chosen by environment on each read. Reading it before initialize throws, because
     * mEnvironmentConfig is lateinit.
     */
    internal val dynatraceURL: String
        get() {
            return if (mEnvironmentConfig.isProd()) "https://beacon.example:443/mbeacon/<DYNATRACE_PROD_BEACON_ID>" else "https://beacon.example:443/mbeacon/<DYNATRACE_NON_PROD_BEACON_ID>"
        }

    /**
     * Paired with dynatraceURL: production and non-production builds report under separate
     * application IDs.
     */
    internal val dynatraceApplicationID: String
        get() {
            return if (mEnvironmentConfig.isProd()) "<DYNATRACE_PROD_APP_ID>" else "<DYNATRACE_NON_PROD_APP_ID>"
        }

    // region Public functions
    override fun initialize(
        context: Context,
        environmentConfig: EnvironmentConfig,
        clientInfo: ClientInfo?,
        oauthClientInfo: OAuthClientInfo?,
        eventHandler: EventHandler?
    ): SessionController {
        // Accepts any Context but keeps only the Application: directly if that is what was passed,
        // otherwise through applicationContext.
        val applicationContextNonNull = context as? Application
            ?: context.applicationContext as Application
        this.mContext = applicationContextNonNull
        this.mEnvironmentConfig = environmentConfig
        // A null ClientInfo leaves mClientInfo as it was, so it stays unset on a first call.
        clientInfo?.let {
            this.mClientInfo = it
        }
        this.mEventHandler = eventHandler
        // Same rule as ClientInfo: a null value leaves any earlier OAuthClientInfo in place.
        if (oauthClientInfo != null) {
            mOAuthClientInfo = oauthClientInfo
        }
        // The order matters. The graph is built from the fields just stored, and the three helpers
        // below are then read from that graph.
        initializeDaggerWrapper()
        fragmentHelper = daggerWrapper.getComponent(mContext).fragmentHelper
        refreshTokenController = daggerWrapper.getComponent(mContext).refreshTokenController
        // The biometrics wrapper gets the refresh token controller and the callbacks above, so it
        // must come after refreshTokenController is assigned.
        biometricsWrapper = BiometricsWrapper().initialize(mContext, refreshTokenController, biometricAuthenticationHandler)

        reportClientPackageName(clientInfo)

        daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(mContext, "SessionController_Initialize() finished initialization", null, KPAnalytics.EventType.VIEW)
        // Set last, so the gated methods open only after every step above has succeeded. On a
        // first call, an exception above leaves it false.
        isInitialized = true
        deviceLog?.d(TAG, "SessionController initialized")
        return this
    }

    /**
     * Each public action from here on is an action object passed to isInitialized. That call runs
     * the action and returns its result, or throws IllegalStateException before initialize.
     */
    override fun showDeactivateAccount() {
        return isInitialized(DeactivateAccountAction)
    }

    override fun signOut(signOutHandler: SignOutHandler) {
        return isInitialized(SignOutAction(signOutHandler))
    }

    override fun sessionSignOut(signOutHandler: SignOutHandler) {
        return isInitialized(SessionSignOutAction(signOutHandler))
    }

    override fun isBiometricHardwareAvailable(context: Context): Boolean {
        // Biometric checks need both initialize and the biometrics wrapper, so they go through
        // requireBiometricsInitialization rather than isInitialized.
        return requireBiometricsInitialization(BiometricHardwareAvailableCheck(context))
    }

    override fun isBiometricsReadyToUse(context: Context): Boolean {
        return requireBiometricsInitialization(BiometricsReadyCheck(context))
    }

    override fun biometricOptOut() {
        return isInitialized(BiometricOptOutLambda)
    }

    override fun biometricOptIn(
        callback: BiometricPrompt.AuthenticationCallback,
        activity: FragmentActivity?
    ) {
        return isInitialized(BiometricOptInLaunch(activity, callback, this))
    }

    override fun showTermsAndConditionsWebView() {
        return isInitialized(ShowTermsAndConditionsWebViewAction)
    }

    override fun showPrivacyPolicyWebView(context: Context) {
        return isInitialized(ShowPrivacyPolicyWebViewAction(context))
    }

    override fun showSignInHelpView(userIDFoundCallback: OnUserIDFoundListener) {
        return isInitialized(ShowSignInHelpViewAction(userIDFoundCallback))
    }

    override fun showRegistrationWebView() {
        return isInitialized(ShowRegistrationWebViewAction)
    }

    override fun showErrorDialog(error: AuthError, activity: AppCompatActivity?) {
        return isInitialized(ShowErrorDialogAction(error, activity))
    }
    // endregion

    // region Internal functions
    internal fun makeSureFragmentHostActivityIsFinished() {
        // If finishing the host activity fails, the failure is logged and swallowed so the
        // caller's error flow continues.
        try {
            //make sure the activity is finished
            daggerWrapper.getComponent(mContext).fragmentHelper.finishFragmentHostActivity()
        } catch (e: Exception) {
            deviceLog?.d(TAG, "Unable to finish FragmentHostActivity after showing error dialog")
        }
    }

    /**
     * Password sign-in from the native form. It launches resolveOauthAuthenticate on a main-thread
     * scope and returns immediately.
     */
    internal fun authenticate(userName: String, password: String) {
        return isInitialized {
            CoroutineScope(Dispatchers.Main).launch {
                resolveOauthAuthenticate(userName, password)
            }
        }
    }

    override fun authenticate(handler: OAuthSessionHandler) {
        return isInitialized {
            // The handler is stored before the network check, because requireNetwork reports a
            // missing network to this field.
            oAuthHandler = handler
            requireNetwork {
                // On the main thread, this starts or reuses FragmentHostActivity, suspending until
                // it is ready, then shows progress over it and opens native sign-in.
                daggerWrapper.getComponent(mContext).executor.launchMain {
                    startActivity()
                    showProgressBar(activity)
                    showNativeSignIn()
                }
            }
        }
    }

    internal fun isFrontDoorViewReferenceInitialized(): Boolean = this::frontDoorViewReference.isInitialized

    /**
     * Restarts sign-in without a handler argument. If the front door view exists, it shows
     * progress on that view and uses the front door's completion handler; if that handler is null,
     * only the progress appears. Otherwise it reuses the last handler, and it does nothing if
     * neither exists.
     */
    internal fun authenticate() {
        if (isFrontDoorViewReferenceInitialized()) {
            showProgressBar(frontDoorViewReference.context)
            frontDoorConfig.completionHandlerOAuth?.let {
                authenticate(it)
            }
        } else if (this::oAuthHandler.isInitialized) {
            authenticate(oAuthHandler)
        }
    }


    override fun authenticateWithBiometrics(handler: OAuthSessionHandler) {
        return isInitialized(AuthenticateWithBiometricsSetup(handler))
    }

    override fun showFrontDoor(frontDoorConfig: FrontDoorConfig) {
        return isInitialized {
            // The config is stored before the fragment is shown, so it is in place when the front
            // door appears.
            this.frontDoorConfig = frontDoorConfig
            fragmentHelper.showFrontDoorFragment()
        }
    }

    override fun showFrontDoorWithClearStack(frontDoorConfig: FrontDoorConfig) {
        return isInitialized {
            this.frontDoorConfig = frontDoorConfig
            fragmentHelper.showFrontDoorWithClearStack()
        }
    }

    override fun showDialog(
        title: String,
        message: String,
        dialogDismissCallback: DialogDismissedCallback?
    ) {
        return isInitialized(ShowDialogAction(title, message, dialogDismissCallback))
    }

    override fun showDialog(
        dialogFragment: DialogFragment,
        dialogDismissCallback: DialogDismissedCallback?
    ) {
        return isInitialized(ShowDialogFragmentAction(dialogFragment, dialogDismissCallback))
    }

    override fun isReadyToGateCheckWithBiometrics(): Boolean {
        // The checks short-circuit in order. Before initialize it returns false instead of
        // throwing; after that, a stored refresh token, biometric readiness and the user's opt-in
        // must all hold.
        return this::mContext.isInitialized &&
                daggerWrapper.getComponent(mContext).refreshTokenController.refreshTokenExists(
                    mContext
                ) &&
                isBiometricsReadyToUse(mContext) &&
                getPreferenceController(mContext).getBiometricOptIn()
    }

    override fun updateFrontDoorAlertBanner(shouldDisplay: Boolean?, alert: Alert?) {
        // A single alert becomes a one-item list, and a null alert becomes a null list.
        val alertList = alert?.let { listOf(it) }
        updateFrontDoorAlertBanners(shouldDisplay, alertList)
    }

    /**
     * Always rewrites the config's alerts, using an empty list for null, then changes the view
     * only when shouldDisplay is given and the front door view exists. False dismisses the banner,
     * and true with a list shows it. Example: true with a null list clears the config's alerts but
     * leaves the banner untouched.
     */
    override fun updateFrontDoorAlertBanners(shouldDisplay: Boolean?, alertList: List<Alert>?) {
        val frontDoorViewReferenceInitialized = isFrontDoorViewReferenceInitialized()
        val frontDoorViewModel =
            if (this::testingViewModel.isInitialized) testingViewModel else FrontDoorViewModel(
                this.mContext.applicationContext as Application
            )

        // Requires frontDoorConfig to be set, because updateFrontDoorConfigAlerts copies it.
        if (alertList != null) {
            updateFrontDoorConfigAlerts(alertList)
        } else {
            updateFrontDoorConfigAlerts(emptyList())
        }

        if (shouldDisplay != null) {
            if (frontDoorViewReferenceInitialized && !shouldDisplay) {
                frontDoorViewModel.dismissAlert(frontDoorViewReference)
            } else if (frontDoorViewReferenceInitialized && shouldDisplay && alertList != null) {
                frontDoorViewModel.setAlerts(frontDoorViewReference, alertList)
                frontDoorViewModel.displayAlert(frontDoorViewReference)
            }
        }
    }

    override fun rememberMe(userID: String) {
        // Kept only in memory, so it is lost when the process ends.
        autoFillUsernameHint = userID
    }

    override fun showDeveloperScreen() {
        return isInitialized(ShowDeveloperScreenAction)
    }

    fun showNativeSignIn() {
        return isInitialized(ShowNativeSignInAction)
    }

    internal fun showForgotUserID() {
        return isInitialized(ShowForgotUserIdAction)
    }

    override fun showEnvPickerScreen(jsonEnv: Int) {
        isInitialized(ShowEnvPickerScreenAction(jsonEnv))
    }
//endregion

    // region Token handling
    override fun refreshAuthentication(handler: OAuthRefreshHandler) {
        return isInitialized(RefreshAuthenticationAction(handler))
    }

    fun resetRememberMe() {
        return isInitialized {
            autoFillUsernameHint = ""
        }
    }

    // endregion

    internal fun getRefreshToken(handler: ReauthResultHandler) {
        // Runs on an IO thread. When online, it refreshes; when offline, the handler gets a
        // no-network AuthError and no request is made.
        daggerWrapper.getComponent(mContext).executor
            .launchIO {
                val networkUtils = daggerWrapper.getComponent(mContext).networkUtils
                if (networkUtils.isNetworkAvailable()) {
                    refreshToken(handler)
                } else {
                    handler.reauthResultAvailable(networkUtils.createNoNetworkAuthError())
                }
            }
    }

    internal fun showDialogWithSignInButtonForBiometrics(
        title: String,
        message: String
    ) {
        return isInitialized(ShowSignInDialogAction(title, message))
    }

    /**
     * Lets tests replace the preference controller. Note that startActivity and the front door
     * starters fetch it again from the graph.
     */
    internal fun setPreferenceController(preferenceControllerForTesting: PreferenceController) {
        preferenceController = preferenceControllerForTesting
    }

    /**
     * oAuthSession is always dropped, but session only when it carries a non-empty OAuth access
     * token. A null or empty token leaves session in place.
     */
    internal fun clearStoredSessions() {
        oAuthSession = null
        if (session?.mOauthAccessToken?.isNotEmpty() == true) {
            session = null
        }
    }

    internal fun showBiometricForGateCheck(
        isEnrolling: Boolean,
        callback: BiometricPrompt.AuthenticationCallback? = null,
        hostActivity: FragmentActivity? = null
    ) {
        // Tells the client a prompt is about to appear before any activity work starts.
        mEventHandler?.willDisplayBiometricPrompt()
        daggerWrapper.getComponent(mContext).executor
            .launchMain {
                // A supplied host activity is used as is; otherwise FragmentHostActivity is
                // started or reused and awaited.
                val host = hostActivity ?: startActivity()
                showBiometricForGateCheck(isEnrolling, host, callback)
            }
    }

    /**
     * Needs refreshTokenController to have been set by initialize.
     */
    internal fun retrieveRefreshToken(): String {
        return refreshTokenController.retrieveRefreshToken(mContext)
    }

    /**
     * A canceled flow notifies the handler first but still stores tokens and continues. A new
     * refresh token replaces the stored one after the old one is revoked; if tokens has none, that
     * step is skipped. The client can then veto interrupts, in which case progress is hidden and
     * the host activity finished.
     */
    internal suspend fun getInterrupts(tokens: Tokens, canceled: Boolean) {
        if (canceled && this::oAuthHandler.isInitialized) {
            oAuthHandler.canceled()
        }
        tokens.refreshToken?.let {
            refreshTokenController.revokeRefreshToken(mContext, oauthRequestBuilder, oauthRequests)
            refreshTokenController.storeRefreshToken(it, mContext)
        }
        val continueWithInterrupts = mEventHandler?.accessTokenLocationCheck(tokens.accessToken) ?: true
        if (continueWithInterrupts) {
            interruptController.initiateInterruptHandlingFromNative(tokens)
        } else {
            ProgressHandler.hideProgressBar()
            // Requires the host activity to have been set by activityReady.
            activity.finish()
        }
    }

    internal fun updateAccessToken(accessToken: String, handler: ReauthResultHandler) {
        if (!checkForAccessDenied(accessToken)) {
            try {
                // Keeps the previous user. If oAuthSession is null, the new session has a null
                // user.
                val newSession = OAuthSession(accessToken, oAuthSession?.user, null)
                oAuthSession = newSession
                handler.reauthResultAvailable(newSession)
            } catch (e: UninitializedPropertyAccessException) {
                handler.reauthResultAvailable(AuthError("UNKNOWN", "Request from MDK library developers: \n Kill the current process and call SessionController.Initialize() again."))
                deviceLog?.d(TAG, "OauthSession is not initialized.")
            }
        } else {
            // When access is denied, the handler gets an error and the stored credentials are
            // removed with passwordChanged set to false.
            handler.reauthResultAvailable(AuthError("UNKNOWN", "Access Denied"))
            deleteCredentials(passwordChanged = false)
        }
    }

    internal fun checkForAccessDenied(tokenResponse: String?): Boolean {
        // The token payload is the second dot-separated segment
        val segments = tokenResponse?.split(".") ?: "".split(".")
        // Reset first so a key from an earlier token cannot decide this one.
        denyAccessKey = null
        if (segments.size >= 2) {
            denyAccessKey = decodeAccessToken(segments[1])
        }
        // Returns false when no key was decoded or the key does not call for denial.
        return denyAccessKey?.shouldDenyAccess(mContext) ?: false
    }

    internal fun decodeAccessToken(payload: String): DenyAccessKey {
        // The payload is decoded as URL-safe Base64 and read as UTF-8 JSON.
        var jsonObject = try {
            Base64.decode(payload, Base64.URL_SAFE).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.toString()
        }
        var guid =
            StringUtils.getGUIDfromDecodedAccessToken(jsonObject);
        daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(
            mContext,
            "kpGUID: $guid",
            null,
            KPAnalytics.EventType.VIEW
        )
        // Tags later Dynatrace data with this user's GUID.
        Dynatrace.identifyUser(guid)
        return Gson().fromJson(jsonObject, DenyAccessKey::class.java)
    }

    internal fun showProgressBar(context: Context) {
        ProgressHandler.showProgressBar(context)
    }

    internal fun activityReady(activity: FragmentHostActivity) {
        this.activity = activity
        // The activity is always stored, but the waiting continuation is resumed only if one
        // exists and is not yet completed, since resuming it a second time would throw.
        if (this::waitForActivity.isInitialized && !waitForActivity.isCompleted) {
            waitForActivity.resume(activity)
        }
    }

    internal fun frontDoorActivityReady(activity: FrontDoorActivity) {
        this.frontDoorActivity = activity
        if (this::waitForFrontDoorActivity.isInitialized && !waitForFrontDoorActivity.isCompleted) {
            waitForFrontDoorActivity.resume(activity)
        }
    }

    /**
     * Must be called from a coroutine. It returns the current activity at once if it is RESUMED.
     * Otherwise it suspends until activityReady delivers the new instance.
     */
    internal suspend fun startActivity(): FragmentHostActivity {
        if (this::activity.isInitialized &&
            activity.lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
            return activity
        } else {
            activity = suspendCancellableCoroutine {
                // The continuation is stored before the activity is launched, so an activityReady
                // call arriving at any point afterwards can find it.
                waitForActivity = it
                fragmentHelper.startFragmentHostActivity()
            }
            // The preference controller is re-read from the graph after each new activity.
            preferenceController = getPreferenceController(mContext)
            return activity
        }
    }

    internal suspend fun startFrontDoorActivity(): FrontDoorActivity {
        // Same reuse rule as startActivity, applied to FrontDoorActivity and resumed through
        // frontDoorActivityReady.
        if (this::frontDoorActivity.isInitialized &&
            frontDoorActivity.lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
            return frontDoorActivity
        } else {
            frontDoorActivity = suspendCancellableCoroutine {
                waitForFrontDoorActivity = it
                fragmentHelper.startFrontDoorActivity()
            }
            preferenceController = getPreferenceController(mContext)
            return frontDoorActivity
        }
    }

    internal suspend fun startFrontDoorActivityWithClearStack(): FrontDoorActivity {
        // Never reuses an existing instance: it always launches a new front door with the back
        // stack cleared and waits for it.
        frontDoorActivity = suspendCancellableCoroutine {
            waitForFrontDoorActivity = it
            fragmentHelper.startFrontDoorActivityWithClearStack()
            preferenceController = getPreferenceController(mContext)
        }
        return frontDoorActivity
    }


    internal fun shouldShowBiometricTermsOauth(): Boolean {
        // True only when biometrics are ready, a refresh token is stored, and preferences show no
        // earlier OAuth sign-in on this device.
        return isBiometricsReadyToUse(mContext) && !getPreferenceController(mContext).getOauthUserPreviouslySignedIn() && refreshTokenController.refreshTokenExists(mContext)
    }

    internal suspend fun returnSession(
        result: Result<Session, AuthError>,
        oAuthHandler: OAuthSessionHandler,
        cancellableContinuation: CancellableContinuation<Unit>? = null
    ) {
        // Without a continuation from the caller, it suspends on one that the result's map or
        // mapFailure callback resumes. With one, it resumes the caller's continuation the same
        // way. Either way the result is then delivered through handleResultOAuth.
        if (cancellableContinuation == null) {
            suspendCancellableCoroutine<Unit> { continuation ->
                result.mapFailure { continuation.resume(Unit) }
                result.map { continuation.resume(Unit) }
            }
        } else {
            result.mapFailure { cancellableContinuation.resume(Unit) }
            result.map { cancellableContinuation.resume(Unit) }
        }

        handleResultOAuth(result, oAuthHandler)
    }

    internal fun handleResultOAuth(
        result: Result<Session, AuthError>,
        oAuthHandler: OAuthSessionHandler
    ) {
        val networkUtils = daggerWrapper.getComponent(mContext).networkUtils
        // When online, success goes to SessionSuccessHandler and failure to SessionFailureHandler,
        // then the sign-on duration is reported and progress hidden.
        if (networkUtils.isNetworkAvailable()) {
            result
                .map(SessionSuccessHandler(oAuthHandler))
                .mapFailure(SessionFailureHandler(oAuthHandler))
            reportSignOnToCompletionDuration()
            ProgressHandler.hideProgressBar()
        } else {
            ProgressHandler.hideProgressBar()
            this.oAuthHandler.failure(networkUtils.createNoNetworkAuthError())
            daggerWrapper.getComponent(mContext).libUtil
                .createAnalyticsEntry(
                    mContext,
                    "mobileapp:consumer-sign-on:login-failure",
                    null,
                    KPAnalytics.EventType.VIEW
                )
        }
    }

    /**
     * Runs block only when online. Otherwise it hides progress, reports a no-network error to
     * oAuthHandler, which must already be set, and logs a login failure.
     */
    private fun requireNetwork(block: () -> Unit) {
        val networkUtils = daggerWrapper.getComponent(mContext).networkUtils
        if (networkUtils.isNetworkAvailable()) {
            block()
        } else {
            ProgressHandler.hideProgressBar()
            oAuthHandler.failure(networkUtils.createNoNetworkAuthError())
            daggerWrapper.getComponent(mContext).libUtil
                .createAnalyticsEntry(
                    mContext,
                    "mobileapp:consumer-sign-on:login-failure",
                    null,
                    KPAnalytics.EventType.VIEW
                )
        }
    }

    internal fun handleOAuthFailure(oAuthHandler: OAuthHandler<*>) {
        // Sends a generic service error with an empty code, using this module's localized title
        // and message.
        oAuthHandler.failure(
            AuthError("",
                mContext.getString(R.string.kpca_error_general_service),
                mContext.getString(R.string.kpca_error_general_service_msg),
                null
            )
        )
    }

    /**
     * Example: the last GUID is A and the new one is B. B is stored, and because A was non-empty,
     * the user is either marked as not previously signed in (when enrolling) or opted out of
     * biometrics. On a first sign-in, with no last GUID, only B is stored and logged. A null or
     * unchanged GUID does nothing.
     */
    internal fun processUserIfDifferentThanLast() {
        val guid = session?.user?.guid
        val lastGuid = getPreferenceController(mContext).getLastLoggedInUserGUID(mContext)
        // Verify we have a valid user GUID and check if it differs from last logged in user.
        if (guid != null && guid != lastGuid) {
            getPreferenceController(mContext).setLastLoggedInUserGUID(guid, mContext)
            if (!lastGuid.isNullOrEmpty()) {
                if (userIntendsToEnrollInBiometrics) {
                    getPreferenceController(mContext).setOauthUserPreviouslySignedIn(false)
                } else {
                    biometricOptOut()
                }
            }
            daggerWrapper.getComponent(mContext).libUtil
                .createAnalyticsEntry(
                    mContext,
                    "Second User on same device",
                    null,
                    KPAnalytics.EventType.VIEW
                )
        }
    }

    /**
     * Same gate as isInitialized, under a name internal callers can use.
     */
    internal fun<T> requireInitialization(block: () -> T): T {
        return isInitialized(block)
    }

    internal fun updateFrontDoorConfigAlerts(alertList: List<Alert>) {
        val currentConfig = frontDoorConfig
        // FrontDoorConfig is rebuilt field by field with only the alerts replaced, so any field
        // added to FrontDoorConfig must also be copied here.
        val newConfig = FrontDoorConfig(
            alertList,
            currentConfig.imageRes,
            currentConfig.imageAccessibilityLabel,
            currentConfig.backgroundRes,
            currentConfig.displayLogo,
            currentConfig.titleText,
            currentConfig.titleTextColorRes,
            currentConfig.additionalButtons,
            currentConfig.biometricsAutoSignInVal,
            currentConfig.completionHandlerOAuth,
            currentConfig.signInButtonCornerRadius
        )
        frontDoorConfig = newConfig
    }

    internal fun initializeDaggerWrapper() {
        // Reads mContext, mEnvironmentConfig, mClientInfo and mOAuthClientInfo, so all four must
        // be set. daggerInitRequirementsValid checks only two of them.
        DaggerWrapper.initialize(
            mContext, mEnvironmentConfig, mClientInfo, mOAuthClientInfo, mEventHandler,
            optionalBizErrors
        )
    }

    internal suspend fun resolveOauthAuthenticate(
        userName: String,
        password: String
    ) {
        var performLogin = true
        // A failed analytics report is only logged, so it never stops the sign-in.
        try {
            daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(
                mContext,
                "authentication request from " + mClientInfo.appName,
                null,
                KPAnalytics.EventType.VIEW
            )
        } catch (e: Exception) {
            deviceLog?.e(TAG, "unable to report authenticate event to Dynatrace")
        }

        userAuthenticatingWithBiometrics = false
        // The client can veto sign-in. With no event handler, or a null answer, performLogin stays
        // true.
        mEventHandler?.shouldAllowSignIn()?.let {
            performLogin = it
        }

        if (performLogin) {
            getTokens(userName, password)
        } else {
            // When vetoed, the stored refresh token is revoked, the handler is told of the cancel
            // and progress is hidden, with no token request made.
            refreshTokenController.revokeRefreshToken(mContext, oauthRequestBuilder, oauthRequests)
            oAuthHandler.canceled()
            ProgressHandler.hideProgressBar()
        }
    }

    internal fun resolveOauthAuthenticateWithBiometrics() {
        // Marked as biometric before the main-thread block runs, so the flag is set even if the
        // client vetoes.
        userAuthenticatingWithBiometrics = true
        var performLogin = true
        daggerWrapper.getComponent(mContext).executor
            .launchMain {
                mEventHandler?.shouldAllowSignIn()?.let {
                    performLogin = it
                }
                if (performLogin) {
                    // Uses the stored refresh token, so refreshTokenController must already be set
                    // up.
                    refreshAuthenticationWithBiometrics(retrieveRefreshToken())
                } else {
                    oAuthHandler.canceled()
                    ProgressHandler.hideProgressBar()
                }
            }
    }

    /**
     * The flow-id request runs on the IO dispatcher, off the main thread.
     */
    private suspend fun getTokens(userName: String, password: String) = withContext(Dispatchers.IO) {
        requestFlowId(userName, password)
    }

    /**
     * Runs on IO. On failure it writes analytics, hides progress and calls handler.failure. On
     * success it hides progress, processes the tokens, marks the user as previously signed in,
     * then checks for a change of user, in that order.
     */
    internal suspend fun processAuthResult(result: Result<Tokens, AuthError>) = withContext<Unit>(Dispatchers.IO) {
        // Tokens are captured from the map callback and handled after it, where the suspend call
        // to processTokenResponseOrError is made.
        var receivedTokens: Tokens? = null
        result
            .map { tokens -> receivedTokens = tokens }
            .mapFailure { error ->
                try {
                    // Analytics errors are ignored so the failure still reaches the handler.
                    daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(mContext, "common:failure message", null, KPAnalytics.EventType.VIEW)
                } catch (e: Exception) {
                }
                ProgressHandler.hideProgressBar()
                oAuthHandler.failure(error)
            }
        receivedTokens?.let { tokens ->
            try {
                daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(mContext, "authentication succeeded for entry into:" + mClientInfo.appName, null, KPAnalytics.EventType.VIEW)
            } catch (e: Exception) {
            }
            ProgressHandler.hideProgressBar()
            processTokenResponseOrError(tokens)
            getPreferenceController(mContext).setOauthUserPreviouslySignedIn(true)
            processUserIfDifferentThanLast()
        }
    }

    internal fun showEnrollInBiometricDialog(cancellableContinuation: CancellableContinuation<Unit>? = null) {
        // Launched on a new main-thread scope, so the caller does not wait for the dialog.
        CoroutineScope(Dispatchers.Main).launch {
            enrollInBiometricDialog(cancellableContinuation)
        }
    }

    internal fun handleFPAuthSessionCreation(mSession: Session?) {
        // An OAuthSession is built only when the session has an access token; the user comes from
        // mUser.
        mSession?.mOauthAccessToken?.let {
            oAuthSession = OAuthSession(it, mSession.mUser)
        }
    }

    internal fun deleteCredentials(passwordChanged: Boolean) {
        return isInitialized(DeleteCredentialsLambda(passwordChanged))
    }

    internal fun getPreferenceController(context: Context): PreferenceController {
        // Fetched from the graph on first use with the given context, then cached for later calls.
        if (!this::preferenceController.isInitialized) {
            preferenceController = daggerWrapper.getComponent(context).preferenceController
        }
        return preferenceController
    }

    internal fun signOffAuditLogHelper() {
        // Sent from a newly created ExecutorImpl on an IO thread rather than the graph's executor,
        // so sign-off does not wait on it.
        ExecutorImpl().launchIO {
            getInitializedAuditLogHelper().sendAuditLog(mContext, AuditLog.AuditLogType.SIGN_OFF)
        }
    }

    internal fun sendFingerPrintEnabledAuditLog() {
        getInitializedAuditLogHelper().sendAuditLog(mContext, AuditLog.AuditLogType.FINGERPRINT_ENABLED)
    }

    internal fun sendFingerPrintDisabledAuditLog() {
        getInitializedAuditLogHelper().sendAuditLog(mContext, AuditLog.AuditLogType.DISABLE_FINGERPRINT)
    }

    internal fun retryLogin() {
        // The flag is cleared before retrying, so a second failure does not retry again.
        if (isLoginCallInProgress) {
            isLoginCallInProgress = false
            // retry login just once
            showNativeSignIn()
        }
    }

    /**
     * Cached on first use. It comes from the graph once a context exists; otherwise it is a plain
     * AuditLogHelper, which stays cached even after a later initialize.
     */
    internal fun getInitializedAuditLogHelper(): AuditLogHelper {
        if (!::auditLogHelper.isInitialized) {
            auditLogHelper = if (::mContext.isInitialized) {
                getAuditLogHelperFromDaggerWrapper()
            } else {
                AuditLogHelper()
            }
        }
        return auditLogHelper
    }

    internal fun getAuditLogHelperFromDaggerWrapper(): AuditLogHelper =
        daggerWrapper.getComponent(mContext).auditLogHelper

    override fun updateEnvironment(env: EnvironmentConfig): SessionController {
        // Rebuilds the graph for the new environment. fragmentHelper, refreshTokenController and
        // biometricsWrapper keep the instances taken during initialize.
        return isInitialized {
            mEnvironmentConfig = env
            initializeDaggerWrapper()
            this
        }
    }

    internal fun reportClientPackageName(clientInfo: ClientInfo?) {
        // Writes two analytics entries: the app name, or a fixed placeholder text when ClientInfo
        // is null, and the host package name.
        daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(
            mContext,
            clientInfo?.appName ?: "App name not specified",
            null,
            KPAnalytics.EventType.VIEW
        )
        daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(
            mContext,
            "Client package name: " + mContext.packageName,
            null,
            KPAnalytics.EventType.VIEW
        )
    }

    /**
     * True only when both values the dependency graph is built from are present.
     */
    internal fun daggerInitRequirementsValid(): Boolean =
        // both are required to init the dagger dependency graph
        this::mEnvironmentConfig.isInitialized && this::mClientInfo.isInitialized

    internal fun isBiometricsWrapperInitialized(): Boolean = (this::biometricsWrapper.isInitialized)

    internal fun reportSignOnToCompletionDuration() {
        val timeTokenReceivedLocal =
            daggerWrapper.getComponent(mContext).libUtil.timeTokenReceived
        // Example: with the token received at 1000 ms and now at 1450 ms, it logs 450. The
        // timestamp is cleared even when the duration is not positive, so each receipt is reported
        // at most once.
        timeTokenReceivedLocal?.let {
            val duration = System.currentTimeMillis() - it
            if (duration > 0) {
                daggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(
                    mContext, "Time from sign on to completion:", duration.toString(),
                    KPAnalytics.EventType.VIEW
                )
            }
            daggerWrapper.getComponent(mContext).libUtil.timeTokenReceived = null
        }
    }

    /**
     * Runs block and returns its value once initialize has finished. Before that it throws, naming
     * the block's class in the message.
     */
    @Throws(IllegalStateException::class)
    fun <T> isInitialized(block: () -> T): T {
        when {
            isInitialized -> return block()
            !isInitialized -> throw IllegalStateException("SessionController not initialized.  You must first call SessionController.initialize(...) before calling ${block.javaClass}")
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Like isInitialized, but it also requires the biometrics wrapper. If either is missing, it
     * throws with the same message.
     */
    @Throws(IllegalStateException::class)
    private fun <T> requireBiometricsInitialization(block: () -> T): T {
        when {
            isInitialized && isBiometricsWrapperInitialized() -> return block()
            !isInitialized || !isBiometricsWrapperInitialized() -> {
                throw IllegalStateException("SessionController not initialized.  You must first call SessionController.initialize(...) before calling ${block.javaClass}")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Lets callers check for a host activity before touching the lateinit field.
     */
    internal fun isFragmentHostActivityInitialized(): Boolean =
        this::activity.isInitialized

    /**
     * Lets callers check for a front door config before copying or reading it.
     */
    internal fun isFrontDoorConfigInitialized(): Boolean =
        this::frontDoorConfig.isInitialized

    // region What the client app reads
    fun isInitialized(): Boolean = isInitialized

    /**
     * Plain accessors for clients; they return the same values as currentSession() and
     * currentOAuthSession().
     */
    fun getSession(): Session? = session

    fun getOAuthSession(): OAuthSession? = oAuthSession
    // endregion

    /**
     * Hides the progress bar and hands a failed sign-in to the client's handler.
     */
    internal fun showLoginFailure(error: AuthError) {
        // Progress is hidden before the handler runs, so the client's error UI is not covered by
        // the progress bar.
        ProgressHandler.hideProgressBar()
        oAuthHandler.failure(error)
    }
}
