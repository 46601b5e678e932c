/*
 * Handles biometric setup, enrollment and error dialogs for sign-in, along with the biometric
 * opt-in flag. initialize must run first, because it sets the context, refresh-token controller,
 * optional handler, device log and session controller that the other methods read. Most public
 * methods pass straight to KPSecurity, and the opt-in calls save through a preference controller
 * that is fetched lazily. The dialog and enrollment methods hand the flow to the session
 * controller and resume a suspended coroutine continuation when the workflow may go on.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.kpsecurity.KPSecurity
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.preferenceController
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.AuditLog
import org.kp.mdk.kpconsumerauth.model.BiometricAuthHandler
import org.kp.mdk.log.KaiserDeviceLog
import kotlin.coroutines.resume

class BiometricsWrapper {

    /**
     * Reading this or the other lateinit fields before initialize throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mContext: @JvmSuppressWildcards Context
    /**
     * initialize does not set this; getPreferenceController fills it on first use.
     */
    internal lateinit var mPreferenceController: @JvmSuppressWildcards PreferenceController
    internal lateinit var mRefreshTokenController: @JvmSuppressWildcards RefreshTokenController
    /**
     * This gets set in [BiometricsWrapper.initialize].
     */
    internal var mBiometricAuthenticationHandler: @JvmSuppressWildcards BiometricAuthHandler? = null
        private set
    internal lateinit var sessionController: SessionController
    /**
     * Runs the audit-log send in maybeEnrollInBiometricDialog through launchIO; being a var, it
     * can be replaced.
     */
    internal var executor: Executor = ExecutorImpl()
    internal var deviceLog: KaiserDeviceLog? =
        null

    /**
     * Returns this so the call can be chained right after construction.
     */
    internal fun initialize(
        context: Context,
        refreshTokenController: RefreshTokenController,
        biometricAuthenticationHandler: BiometricAuthHandler? = null
    ): BiometricsWrapper {
        mContext = context
        mRefreshTokenController = refreshTokenController
        mBiometricAuthenticationHandler = biometricAuthenticationHandler
        deviceLog = DaggerWrapper.getComponent(context).kaiserDeviceLog
        // If the component lookup throws, the error is logged and the SessionController object
        // itself is used instead.
        sessionController = try {
            DaggerWrapper.getComponent(mContext).sessionController
        } catch (e: Exception) {
            deviceLog?.e("BiometricsWrapper", "DaggerWrapper unable to access component")
            SessionController
        }

        return this
    }

    internal fun showBiometricErrorDialog(
        title: String,
        message: String,
        negBtnText: String,
        cancellableContinuation: CancellableContinuation<Unit>? = null
    ) {
        // The dialog is built only when the session controller reports that it is initialized.
        sessionController.isInitialized {
            // The dialog is shown from the main dispatcher, since it touches UI.
            CoroutineScope(Dispatchers.Main).launch {
                // Starts a host activity and stores it, so the themed dialog has a window to
                // attach to.
                sessionController.activity =
                    sessionController.startActivity()
                val builder =
                    AlertDialog.Builder(
                        ContextThemeWrapper(
                            sessionController.activity,
                            R.style.kpca_ResultDialog
                        )
                    )
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(mContext.getString(R.string.kpca_biometric_error_use_password)) { _, _ ->
                            sessionController.mEventHandler?.biometricAuthErrorDialogUserRequestsUsePassWord()
                            // Choosing password sends the user to native sign-in and does not
                            // resume the continuation.
                            sessionController.showNativeSignIn()
                        }
                        .setNegativeButton(negBtnText) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // The negative button dismisses the dialog, resumes any continuation and
                        // finishes the host activity; setCancelable(false) leaves the two buttons
                        // as the only way out.
                        closeDialogBehavior(cancellableContinuation)
                    }

                builder.show()

            }
        }

    }

    internal fun maybeEnrollInBiometricDialog(cancellableContinuation: CancellableContinuation<Unit>) {
        // Runs before the flags below are read, so they reflect the current user.
        sessionController.processUserIfDifferentThanLast()

        // Continue the workflow unless the user intends to enroll in biometrics or the
        // biometric terms should be shown.
        if (!sessionController.userIntendsToEnrollInBiometrics &&
            !sessionController.shouldShowBiometricTermsOauth()
        ) {
            // Nothing to show, so the suspended workflow goes on at once.
            cancellableContinuation.resume(Unit)
            return
        } else {
            sessionController.userIntendsToEnrollInBiometrics = false //reset for next cycle.
            // The enrollment dialog now owns the continuation and is responsible for resuming it.
            sessionController.showEnrollInBiometricDialog(
                cancellableContinuation
            )
            // An audit log is sent only when the session has a user, and it is sent off the
            // caller's thread.
            if (sessionController.session?.user != null) {
                executor.launchIO {
                    sessionController.getInitializedAuditLogHelper().sendAuditLog(
                        sessionController.mContext,
                        AuditLog.AuditLogType.BIOMETRIC_SETUP_REQUESTED
                    )
                }
            }
        }
    }

    // region Public API

    fun isBiometricHardwareAvailable(context: Context): Boolean {
        return KPSecurity.isBiometricHardwareAvailable(context)
    }


    fun isBiometricsReadyToUse(context: Context): Boolean {
        return KPSecurity.isBiometricPromptReadyToUse(context)
    }

    fun biometricOptOut() {
        getPreferenceController(mContext).saveBiometricOptIn(false)
    }

    fun biometricOptIn() {
        getPreferenceController(mContext).saveBiometricOptIn(true)
    }

    fun initBiometric(
        isEnrolling: Boolean,
        activity: FragmentActivity,
        authenticationCallback: BiometricPrompt.AuthenticationCallback
    ) {
        KPSecurity.initBiometric(isEnrolling, activity, authenticationCallback)
    }

    fun biometricGateCheck() {
        KPSecurity.biometricGateCheck()
    }

    fun setBiometricPromptEnrollCustomText(title: String, message: String) {
        KPSecurity.setBiometricPromptEnrollCustomText(title, message)
    }

    private fun getPreferenceController(context: Context): PreferenceController {
        // Fetches from the component once and caches the result for later calls.
        if(!::mPreferenceController.isInitialized) {
            mPreferenceController = DaggerWrapper.getComponent(context).preferenceController
        }

        return mPreferenceController
    }

    /**
     * Convenience function to quickly check if we have a refresh token on disk and if biometrics
     * are ready to be used.
     */
    internal fun isReadyToAddBiometricsGateCheck(refreshTokenController: @JvmSuppressWildcards RefreshTokenController): Boolean {
        // Both must hold; if no refresh token exists, readiness is not checked.
        return refreshTokenController.refreshTokenExists(mContext) && isBiometricsReadyToUse(mContext)
    }

    // endregion Public API

    /**
     * Resumes the given continuation, if any, and makes sure the fragment host activity is
     * finished.
     */
    internal fun closeDialogBehavior(cancellableContinuation: CancellableContinuation<Unit>? = null) {
        // A null continuation is skipped; resuming one that was already resumed throws
        // IllegalStateException.
        cancellableContinuation?.resume(Unit)
        sessionController.makeSureFragmentHostActivityIsFinished()
    }
}
