package org.kp.kpsecurity.fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import org.kp.kpsecurity.AppConstants
import org.kp.kpsecurity.KPSecurity
import org.kp.kpsecurity.KPSecurityLog

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
class FingerprintUIHandler(private val mContext: Context) :
    FingerprintManager.AuthenticationCallback() {

    private var mIcon: ImageView? = null
    private var mErrorTextView: TextView? = null
    private var mErrorTextHeading: TextView? = null
    private var mCancel: Button? = null
    private var mCancellationSignal: CancellationSignal? = null
    var mSelfCancelled = false
    private var mIsEnrollingToFingerprint = false
    var count = 0

    /**
     * Restores the hint text, heading, icon and cancel label after an error was shown.
     */
    var mResetErrorTextRunnable = Runnable {
        mErrorTextView!!.setTextColor(
            mContext.getColor(R.color.hint_color))
        mErrorTextView!!.text = mContext.getString(R.string.fingerprint_hint)
        if (mIsEnrollingToFingerprint) mErrorTextHeading!!.text = mContext.getText(R.string.fingerprint_enroll_description) else mErrorTextHeading!!.text = mContext.getText(
            R.string.fingerprint_sign_in_description)
        mIcon!!.setImageResource(R.drawable.ic_fp_40px)
        mCancel!!.text = mContext.getString(R.string.fingerprint_cancel)
    }

    /**
     * Builds the UI helper with all the components.
     *
     * @param icon             The [ImageView] to change the icon.
     * @param errorTextView    The view where the help messages and the error messages will
     * be printed on.
     * @param errorTextHeading The view showing the heading above the messages.
     * @param cancel           The button to cancel.
     * @param isEnrolling      true if dialog is in Enroll stage
     * @param callback         Internal Call back to notify the UI if authentication is successful or not
     * @return always null
     * @see android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
     */
    fun build(
        icon: ImageView?, errorTextView: TextView?,
        errorTextHeading: TextView?, cancel: Button?,
        isEnrolling: Boolean,
        callback: InternalCallback?
    ): FingerprintUIHandler? {
        mCallback = callback
        mIcon = icon
        mErrorTextView = errorTextView
        mErrorTextHeading = errorTextHeading
        mCancel = cancel
        mIsEnrollingToFingerprint = isEnrolling
        return null
    }

    /**
     * Start listening for hardware fingerprint events.
     *
     * @param cryptoObject the crypto object that will be associated with the current authentication
     * attempt
     * @see android.hardware.fingerprint.FingerprintManager.authenticate
     */
    fun startListening(cryptoObject: FingerprintManager.CryptoObject?) {
        mSelfCancelled = false
        // Each start gets a fresh signal, so stopListening cancels only the latest attempt.
        mCancellationSignal = CancellationSignal()
        val fingerprintManager = mContext.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
        try {
            // Flags are 0. A null Handler lets the framework deliver callbacks on the main thread.
            fingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null)
        } catch (se: SecurityException) {
            // A SecurityException is only logged; the icon is still reset and no callback fires.
            KPSecurityLog.e(TAG, "Failed to start listening" + KPSecurityLog.getStackTraceString(se))
        }
        if (mIcon != null) {
            mIcon!!.setImageResource(R.drawable.ic_fp_40px)
        }
    }

    /**
     * Stops listening by cancelling the current cancellation signal, if there is one.
     *
     * @see android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
     */
    fun stopListening() {
        // The signal is cleared after cancel, so a repeated call does nothing.
        if (mCancellationSignal != null) {
            mCancellationSignal!!.cancel()
            mCancellationSignal = null
        }
    }

    /**
     * A fingerprint was read but not recognized. Increments the stored attempt count and shows
     * the "not recognized" message while attempts remain.
     *
     * @see android.hardware.fingerprint.FingerprintManager.AuthenticationCallback.onAuthenticationFailed
     */
    override fun onAuthenticationFailed() {
        // The count is reloaded from storage before it is incremented, so attempts persist across
        // handler instances. Example: stored 2 with 3 allowed attempts stores 3, which is not
        // below 3, so no "not recognized" message is shown, but the callback still fires.
        count = KPSecurity.retrieveCount(mContext)
        KPSecurity.updateCount(++count, mContext)

        //Update view only if it fails to authenticate within the valid number of attempts
        if (count < KPSecurity.fingerPrintAttempts) {
            val string = mIcon!!.resources.getString(R.string.fingerprint_not_recognized)
            showError(string, mIsEnrollingToFingerprint)
        }
        mCallback!!.onAuthenticationFailed()
    }

    /**
     * When an unrecoverable error has been encountered and the operation is complete.
     * No further calls to this object will be made.
     *
     * @see android.hardware.fingerprint.FingerprintManager.AuthenticationCallback.onAuthenticationError
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        // The failure is mapped before the self-cancel check, so the shared companion value
        // changes even when the error is not shown or forwarded.
        mFingerPrintFailure = updateFingerPrintFailure(errMsgId)
        // mSelfCancelled is cleared in startListening. While it is true, errors are neither
        // displayed nor passed to the callback.
        if (!mSelfCancelled) {
            // The lockout code disables fingerprint persistently, beyond this attempt.
            if (errMsgId == ERROR_TOO_MANY_ATTEMPTS) {
                KPSecurity.disableFingerprint(true, mContext, null)
            }
            showError(errString, mIsEnrollingToFingerprint)
            mCallback!!.onError(mFingerPrintFailure)
        }
    }

    /**
     * A recoverable problem occurred during authentication. Displays the help message to the user.
     *
     * @see android.hardware.fingerprint.FingerprintManager.AuthenticationCallback.onAuthenticationHelp
     */
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        showError(helpString, mIsEnrollingToFingerprint)
        mCallback!!.onHelp(helpMsgId, helpString)
    }

    /**
     * It shows success to the user, resets the attempt count and notifies the callback after a short delay.
     *
     * @see android.hardware.fingerprint.FingerprintManager.AuthenticationCallback.onAuthenticationSucceeded
     */
    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        // This cancels a queued reset, which would otherwise overwrite the success text during the
        // 1300 ms delay below.
        mErrorTextView!!.removeCallbacks(mResetErrorTextRunnable)
        mIcon!!.setImageResource(R.drawable.ic_fingerprint_success)
        mErrorTextView!!.setTextColor(mContext.getColor(R.color.success_color))
        mErrorTextView!!.text = mContext.getString(R.string.fingerprint_success)
        KPSecurity.resetFingerPrintAttempts(mContext)
        // The callback is delayed so the success state is visible. It is posted on the icon view,
        // so it runs on that view's thread.
        mIcon!!.postDelayed({ mCallback!!.onAuthenticated() }, AppConstants.SUCCESS_DELAY_MILLIS)
    }

    fun showError(error: CharSequence, errorHeading: CharSequence?) {
        mIcon!!.setImageResource(R.drawable.ic_fingerprint_error)
        mErrorTextView!!.text = error
        mErrorTextView!!.setTextColor(
            mErrorTextView!!.resources
                .getColor(R.color.warning_color, null))
        mErrorTextHeading!!.text = errorHeading
        mCancel!!.text = mCancel!!.resources.getString(R.string.fingerprint_ok)
        count = KPSecurity.retrieveCount(mContext)
        // The reset is scheduled only while attempts remain and the enrolling too-many-attempts
        // text is not showing. Final errors therefore stay on screen.
        if ((count < KPSecurity.fingerPrintAttempts) && (error != mContext.getString(
                R.string.too_many_attempts_on_enrolling))) {
            // The pending reset is removed before posting, so only one is queued and each new
            // error restarts the 1200 ms delay.
            mErrorTextView!!.removeCallbacks(mResetErrorTextRunnable)
            mErrorTextView!!.postDelayed(mResetErrorTextRunnable, AppConstants.ERROR_TIMEOUT_MILLIS)
        }
    }

    /**
     * Shows an error with the default heading for the current mode. When not enrolling, the
     * too-many-attempts system error is replaced by the sign-in message. The message is reset
     * after a delay while attempts remain.
     */
    fun showError(error: CharSequence, isEnrolling: Boolean) {
        mIcon!!.setImageResource(R.drawable.ic_fingerprint_error)
        // The system message is matched against an app string resource, so the replacement happens
        // only when the two texts are identical.
        if (error == mContext.getString(R.string.too_many_attempts_os_error)
            && !isEnrolling) {
            mErrorTextView!!.setText(R.string.too_many_attempts_on_sign_in)
        } else mErrorTextView!!.text = error
        mErrorTextView!!.setTextColor(
            mErrorTextView!!.resources
                .getColor(R.color.warning_color, null))
        if (isEnrolling) mErrorTextHeading!!.text = mErrorTextView!!.resources.getText(R.string.fingerprint_enroll_description) else mErrorTextHeading!!.text = mErrorTextView!!.resources.getText(R.string.fingerprint_sign_in_description)
        mCancel!!.text = mCancel!!.resources.getString(R.string.fingerprint_ok)
        count = KPSecurity.retrieveCount(mContext)
        if (count < KPSecurity.fingerPrintAttempts) {
            mErrorTextView!!.removeCallbacks(mResetErrorTextRunnable)
            mErrorTextView!!.postDelayed(mResetErrorTextRunnable, AppConstants.ERROR_TIMEOUT_MILLIS)
        }
    }

    /**
     * Codes 1 to 7 map to FingerPrintFailure; any other code yields null.
     */
    private fun updateFingerPrintFailure(errorMessage: Int): FingerPrintFailure? {
        return if (errorMessage == ERROR_HW_UNAVAILABLE) FingerPrintFailure.FINGERPRINT_ERROR_HW_UNAVAILABLE else if (errorMessage ==
            ERROR_UNABLE_TO_PROCESS) FingerPrintFailure.FINGERPRINT_ERROR_UNABLE_TO_PROCESS else if (errorMessage ==
            ERROR_TIMEOUT) FingerPrintFailure.FINGERPRINT_ERROR_TIMEOUT else if (errorMessage ==
            ERROR_NO_SPACE) FingerPrintFailure.FINGERPRINT_ERROR_NO_SPACE else if (errorMessage ==
            ERROR_CANCELED) FingerPrintFailure.FINGERPRINT_ERROR_CANCELED else if (errorMessage ==
            ERROR_UNABLE_TO_REMOVE) FingerPrintFailure.FINGERPRINT_ERROR_UNABLE_TO_REMOVE else if (errorMessage ==
            ERROR_TOO_MANY_ATTEMPTS) FingerPrintFailure.FINGERPRINT_ERROR_LOCKOUT else null
    }

    /**
     * The constants are listed in the same order as error codes 1 to 7.
     */
    enum class FingerPrintFailure {
        FINGERPRINT_ERROR_HW_UNAVAILABLE, FINGERPRINT_ERROR_UNABLE_TO_PROCESS, FINGERPRINT_ERROR_TIMEOUT, FINGERPRINT_ERROR_NO_SPACE, FINGERPRINT_ERROR_CANCELED, FINGERPRINT_ERROR_UNABLE_TO_REMOVE, FINGERPRINT_ERROR_LOCKOUT
    }

    companion object {
        const val TAG = "FingerprintUIHandler"
        private const val ERROR_HW_UNAVAILABLE = 1
        private const val ERROR_UNABLE_TO_PROCESS = 2
        private const val ERROR_TIMEOUT = 3
        private const val ERROR_NO_SPACE = 4
        private const val ERROR_CANCELED = 5
        private const val ERROR_UNABLE_TO_REMOVE = 6
        private const val ERROR_TOO_MANY_ATTEMPTS = 7
        /**
         * The callback lives in the companion, so calling build on any handler replaces it for
         * every instance.
         */
        internal var mCallback: InternalCallback? = null
        private var mFingerPrintFailure: FingerPrintFailure? = null
    }
}
