/*
 * Runs the interrupt step that follows sign-in. It fetches the server's pending interrupts,
 * removes the types the client configuration ignores, and then either shows the first remaining
 * interrupt as a fragment or returns the session to the caller. When an interrupt is shown, the
 * embedded interruptHandler is registered with the session controller. Its processInterrupt sends
 * the user's response, then shows the next interrupt or finishes the activity.
 * initiateInterruptHandlingFromNative must run first: showInterrupt stores the access token that
 * processInterrupt later sends. On failure, the refresh token is revoked (unless biometric sign-in
 * is active), fragments are popped and an Err is returned.
 */
package org.kp.mdk.kpconsumerauth.interrupt

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.analytics.core.KPAnalytics
import org.kp.kpnetworking.httpclients.okhttp.KPCookieJar
import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.Session
import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository
import org.kp.mdk.kpconsumerauth.request.OauthRequestBuilders
import org.kp.mdk.kpconsumerauth.request.OauthRequests
import org.kp.mdk.kpconsumerauth.ui.InterruptFragment
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.MDKDeveloperRequest
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.log.KaiserDeviceLog

class InterruptController @Inject constructor(
    context: Context,
    val executor: Executor,
    val errorBuilder: NativeAuthErrorBuilder,
    val interruptRepository: OAuthInterruptRepository,
    val preferenceController: PreferenceController,
    val refreshTokenController: RefreshTokenController,
    val sessionController: SessionController,
    val networkUtils: NetworkUtils,
    val deviceLog: KaiserDeviceLog?,
    val fragmentHelper: FragmentHelper
) {
    /**
     * Holds the fragment most recently built by InterruptFactory and is replaced on each
     * showInterrupt call.
     */
    internal var interruptFragment: InterruptFragment? = null
    var mContext: Context = context

    /**
     * These fields default to the singleton request objects and can be reassigned; both are passed
     * to every revokeRefreshToken call in this class.
     */
    internal var oauthRequestBuilders: OauthRequestBuilders = OauthRequestBuilders
    internal var oauthRequests: OauthRequests = OauthRequests

    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Taken from the initial token response, or from a MockTokenResponse when one is given, and
     * used to query interrupts and build the Session.
     */
    internal var tokenResponseAccessToken: String? = null
    internal var tokenResponseIDToken: String? = null
    /**
     * Written by showInterrupt and read by processInterrupt, so the response to an interrupt
     * carries the token in use when that interrupt was shown.
     */
    internal var accessToken: String? = null

    /**
     * Removes matching entries in place through the iterator, so removal during traversal does not
     * throw ConcurrentModificationException. Every match goes, duplicates included: [A, B, A] with
     * skipped [A] leaves [B].
     */
    internal fun removeSkippedInterrupts(
        authInterruptList: MutableList<AuthInterrupt>,
        skippedInterruptList: List<InterruptType>
    ) {
        val iterator = authInterruptList.iterator()
        while (iterator.hasNext()) {
            val interrupt = iterator.next()
            if (skippedInterruptList.contains(interrupt.interruptType)) {
                iterator.remove()
            }
        }
    }

    internal val interruptHandler: InterruptHandler = object : InterruptHandler {
        override suspend fun processInterrupt(authInterrupt: AuthInterrupt, userResponse: Any?) {
            ProgressHandler.showProgressBar(sessionController.activity)
            withContext(ioDispatcher) {
                // The network call runs on IO, and its result is then mapped on Main because the
                // branches touch fragments and the activity.
                val result = interruptRepository.processInterrupt(userResponse, accessToken)
                withContext(Dispatchers.Main) {
                    try {
                        result.mapSuspending { session ->
                            sessionController.mEventHandler?.willFinishDisplayingInterrupt()
                            // A successful response may carry further interrupts, so the chain is
                            // walked one interrupt per user response until the list is empty.
                            handleIgnoredInterrupts(session, result)
                        }
                            .mapFailureSuspending {
                                // The refresh token is kept while the user is authenticating with
                                // biometrics and revoked otherwise.
                                if (!sessionController.userAuthenticatingWithBiometrics) {
                                    refreshTokenController.revokeRefreshToken(
                                        mContext,
                                        oauthRequestBuilders,
                                        oauthRequests
                                    )
                                }
                                fragmentHelper.popFragments(mContext)
                                sessionController.returnSession(
                                    Err(it),
                                    sessionController.oAuthHandler,
                                    null
                                )
                            }
                    } catch (e: Exception) {
                        // Reached when either mapping branch throws. The error is treated as a
                        // cancellation: the token is revoked as above, the error is logged, the
                        // handler is told the flow was canceled and the activity is closed.
                        if (!sessionController.userAuthenticatingWithBiometrics) {
                            refreshTokenController.revokeRefreshToken(
                                mContext,
                                oauthRequestBuilders,
                                oauthRequests
                            )
                        }
                        ProgressHandler.hideProgressBar()
                        deviceLog?.e(
                            javaClass.name,
                            "SESSION_CONTROLLER_ERROR_MSG $e"
                        )
                        sessionController.oAuthHandler.canceled()
                        sessionController.activity.finish()
                    }
                }
            }
        }

        override suspend fun canceled() {
            deviceLog?.d("Session", "Interrupt canceled")
            // This is launched on the main dispatcher because it hides the progress bar and
            // finishes the activity.
            executor.launchMain {
                ProgressHandler.hideProgressBar()
                sessionController.oAuthHandler.canceled()
                if (!sessionController.userAuthenticatingWithBiometrics) {
                    refreshTokenController.revokeRefreshToken(
                        mContext,
                        oauthRequestBuilders,
                        oauthRequests
                    )
                }
                sessionController.activity.finish()
            }
        }
    }

    /**
     * A non-null mockTokenResponse takes precedence over tokens field by field. If both are null,
     * the interrupt query receives a null access token.
     */
    internal suspend fun initiateInterruptHandlingFromNative(tokens: Tokens?, mockTokenResponse: MockTokenResponse? = null) {
        // Removes the InteruptSession cookie at path "/" before a new interrupt query is made.
        deleteInterruptCookieIfPresent()
        tokenResponseAccessToken = mockTokenResponse?.accessToken ?: run { tokens?.accessToken }
        tokenResponseIDToken = mockTokenResponse?.idToken ?: run { tokens?.idToken }
        withContext(Dispatchers.IO) {
            val result = interruptRepository.getOAuthInterrupts(
                tokenResponseAccessToken,
                "false",
                sessionController.mOAuthClientInfo.clientID
            )
            withContext(Dispatchers.Main) {
                // The stored session combines the server's user with the token-response tokens and
                // the current cookies, and leaves the third slot null.
                result.mapSuspending { session ->
                    sessionController.session = Session(
                        session.user,
                        tokenResponseAccessToken,
                        null,
                        networkUtils.populateCookies(sessionController.cookies),
                        tokenResponseIDToken
                    )

                    // Filters the list in place; the returned reference is not needed because the
                    // same list is mutated.
                    filterUnwantedInterrupts(session.authInterruptList)
                    if (session.authInterruptList?.isNotEmpty() == true) {
                        // Only the first interrupt is shown; any that follow are handled through
                        // interruptHandler after the user responds.
                        session.authInterruptList?.let { showInterrupt(it[0], tokenResponseAccessToken) }
                    } else {
                        // With no interrupts left, the password-reset time is extracted from the
                        // access token and saved before the session is returned.
                        tokenResponseAccessToken?.let { processAccessTokenForDenyAccessKey(it) }
                        try {
                            sessionController.returnSession(
                                result,
                                sessionController.oAuthHandler,
                                null
                            )
                        } catch (e: UninitializedPropertyAccessException) {
                            throw MDKDeveloperRequest()
                        }
                    }
                }
                    .mapFailureSuspending {
                        // Records a login-failure analytics view event before the failure cleanup.
                        DaggerWrapper.getComponent(mContext).libUtil.createAnalyticsEntry(
                            mContext,
                            "mobileapp:consumer-sign-on:login-failure",
                            null, KPAnalytics.EventType.VIEW
                        )
                        if (!sessionController.userAuthenticatingWithBiometrics) {
                            refreshTokenController.revokeRefreshToken(
                                mContext,
                                oauthRequestBuilders,
                                oauthRequests
                            )
                        }
                        fragmentHelper.popFragments(mContext)
                        sessionController.returnSession(Err(it), sessionController.oAuthHandler, null)
                    }
            }
        }
    }

    /**
     * For a token "h.p.s", split yields ["h", "p", "s"] and index 1 selects "p". A token with no
     * dot throws IndexOutOfBoundsException.
     */
    internal fun processAccessTokenForDenyAccessKey(accessToken: String) {
        // The JWT payload is the second dot-separated part of the token
        val payload = accessToken.split(".")[1]
        val decodedToken = sessionController.decodeAccessToken(payload)
        // The preference is written only when the decoded payload contains a last-password-reset
        // time; otherwise the stored value is left as it is.
        decodedToken.kpLastPasswordResetDateTime?.let { lastPasswordResetDateTime ->
            preferenceController.setKPLastPasswordResetDateTime(lastPasswordResetDateTime)
        }
    }

    /**
     * Follow-up counterpart of the initial flow, called after each processed response. It applies
     * the same ignore filter, but uses the access token stored by showInterrupt, and when no
     * interrupts remain it also finishes the activity.
     */
    internal suspend fun handleIgnoredInterrupts(
        session: Session,
        result: Result<Session, AuthError>
    ) {
        session.authInterruptList?.let { authInterruptList ->
            val ignoredInterrupts = sessionController.mClientInfo.ignoredInterrupts
            if (!ignoredInterrupts.isNullOrEmpty()) {
                removeSkippedInterrupts(
                    authInterruptList,
                    SkippedInterrupt.convertToInterruptTypeList(ignoredInterrupts)
                )
            }
        }
        // The emptiness check runs after filtering, so a response that holds only ignored
        // interrupts completes the session.
        if (session.authInterruptList?.isNotEmpty() == true) {
            session.authInterruptList?.let { showInterrupt(it[0], accessToken) }
        } else {
            sessionController.returnSession(result, sessionController.oAuthHandler, null)
            sessionController.activity.finish()
        }
    }

    private fun deleteInterruptCookieIfPresent() {
        KPCookieJar.getInstance().removeCookie("InteruptSession", "/")
    }

    /**
     * For FIRST_TIME_SIGNON, this method only stores the token and fires willDisplayInterrupt; no
     * fragment is built and no handler is registered.
     */
    internal fun showInterrupt(interrupt: AuthInterrupt, accessToken: String?) {
        this.accessToken = accessToken
        sessionController.mEventHandler?.willDisplayInterrupt(interrupt)
        if (interrupt.interruptType != InterruptType.FIRST_TIME_SIGNON) {
            // Registering the handler before showing the fragment lets the fragment's response and
            // cancel actions reach processInterrupt and canceled.
            sessionController.interruptHandler = interruptHandler
            try {
                interruptFragment =
                    InterruptFactory.getInterrupt(
                        interrupt,
                        sessionController.mEnvironmentConfig,
                        sessionController.mClientInfo
                    )
                // The cancel callback is attached to the activity before the fragment is added to
                // the back stack; a null fragment skips both steps.
                interruptFragment?.addCancelCallBack(sessionController.activity)
                if (interruptFragment != null)
                    sessionController.fragmentHelper.showAndAddToBackStackFragment(interruptFragment!!)
            } catch (e: IllegalStateException) {
                deviceLog?.e(this::class.java.simpleName, "Illegal state exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Returns the same list instance it was given, now mutated; a null list, or an empty or null
     * ignore setting, returns the input unchanged.
     */
    internal fun filterUnwantedInterrupts(authInterruptList: MutableList<AuthInterrupt>?): MutableList<AuthInterrupt>? {
        val ignoredInterrupts = sessionController.mClientInfo.ignoredInterrupts
        if (!ignoredInterrupts.isNullOrEmpty()) {
            authInterruptList?.let {
                removeSkippedInterrupts(
                    it,
                    SkippedInterrupt.convertToInterruptTypeList(ignoredInterrupts)
                )
            }
        }
        return authInterruptList
    }

    /**
     * Supplies an access token and ID token directly, in place of a Tokens object, for
     * initiateInterruptHandlingFromNative.
     */
    data class MockTokenResponse(val accessToken: String, val idToken: String)
}
