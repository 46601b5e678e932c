package org.kp.mdk.kpconsumerauth.model

import android.util.Log
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.error.AuthError

/**
 * Every member without a body must be implemented by the client; the bodied ones are optional
 * overrides.
 */
interface EventHandler {
    /**
     * Implemented by the client application to evaluate the access token against
     * client specific location constraints.
     *
     * @param accessToken the access token retrieved from Authenticator.
     * @return true if this user is supposed to use this client app, false otherwise.
     */
    suspend fun accessTokenLocationCheck(accessToken: String?): Boolean

    /**
     * Called by the SDK with an updated session.
     * @param session
     */
    fun didUpdateSession(session: Session)

    /**
     * Called by the SDK to indicate an error has occurred. It is up to the client to
     * determine what to show to a user.
     * @param error
     */
    fun willDisplayError(error: AuthError)

    /**
     * This method signals the client that the presentation of the error is finished.
     */
    fun willFinishDisplayingError()

    /**
     * Paired with willFinishDisplayingInterrupt; the interrupt passed in may be null.
     */
    fun willDisplayInterrupt(interrupt: AuthInterrupt)

    fun willFinishDisplayingInterrupt()

    /**
     * Notification that the SDK is about to display the biometric prompt.
     */
    fun willDisplayBiometricPrompt()

    /**
     * Pairs with willDisplayBiometricPrompt.
     */
    fun willFinishDisplayingBiometricPrompt()

    /**
     * The default only logs the code, so overriding this is optional.
     */
    fun biometricPromptCancelled(errorCode: Int){
        Log.d("EventHandler", "Biometric Prompt Cancelled with error code: $errorCode")
    }

    fun frontDoorDidAppear()

    /**
     * Called by the SDK to supply a possibly-null user id string. If this string
     * is null, the app should assume no user id has been set.
     * @param userID
     */
    fun didFindUserID(userID: String?)

    /**
     * Suspends, so the client may do asynchronous work before deciding.
     */
    suspend fun shouldAllowSignIn(): Boolean

    /**
     * Handle behavior if we need to override registration view sign in flow
     */
    fun overrideRegistrationSignInFlowBehavior(){}

    /**
     * These hooks default to no-ops, so clients override only those they need.
     */
    fun onDeactivateFlowCanceled(){}

    fun onDeactivateCalled(){}

    fun onNotReadyToAddBiometricsGateCheck(){}

    fun onDeactivateContinueClicked(){}

    fun biometricAuthErrorDialogUserRequestsUsePassWord(){}

    fun shouldCallSignInHelpNumberForContactUsRedirect(){}
}
