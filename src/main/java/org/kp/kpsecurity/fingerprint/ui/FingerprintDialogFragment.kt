/*
 * Runs a non-cancelable dialog for fingerprint sign-in or enrollment and reports each outcome to
 * KPSecurity.fingerPrintCallBack. onCreate reads the starting stage and mode from the arguments.
 * onCreateView binds the views and builds a FingerprintUIHandler with this fragment as its
 * InternalCallback. onStart then recomputes the stage from saved credentials, enrollment and
 * lockout counters, and draws the matching content. onResume starts listening only in the
 * FINGERPRINT stage and registers a receiver for countdown ticks, and onPause undoes both; handler
 * callbacks are forwarded only while the fragment is not stopped.
 */
package org.kp.kpsecurity.fingerprint.ui

import android.app.DialogFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import org.kp.kpsecurity.KPSecurity
import org.kp.kpsecurity.KPSecurityLog
import org.kp.kpsecurity.fingerprint.FingerPrintWrapper
import org.kp.kpsecurity.fingerprint.FingerprintUIHandler
import org.kp.kpsecurity.fingerprint.FingerprintUtility
import org.kp.kpsecurity.fingerprint.InternalCallback
import org.kp.kpsecurity.fingerprint.R
import org.kp.kpsecurity.fingerprint.service.CountDownTimerService
import org.kp.kpsecurity.security.KeyStoreManager

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
class FingerprintDialogFragment : DialogFragment(), InternalCallback {
    /**
     * Selects the content updateStage shows; FINGERPRINT is the only stage in which the scanner is
     * started.
     */
    enum class Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        NO_USER_NAME_PWD,
        USER_NAME_PWD_CHANGED,
        ATTEMPTS_FINISHED
    }

    /**
     * The argument read in onCreate overwrites this default, and defineStage overwrites it again
     * on every onStart.
     */
    private var mStage = Stage.FINGERPRINT
    /**
     * Passed as-is to startListening; it stays null unless setCryptoObject is called.
     */
    private var mCryptoObject: FingerprintManager.CryptoObject? = null

    private var mErrorTextHeading: TextView? = null
    private var mErrorText: TextView? = null
    private var mIcon: ImageView? = null
    private var mCancelButton: Button? = null
    private var mFingerprintContent: View? = null
    private var mBackupContent: View? = null
    private var mNewFingerprintEnrolledTextView: TextView? = null
    /**
     * True from onStop until the next onStart; the callbacks check it so that results arriving
     * while stopped neither reach the host nor dismiss the dialog.
     */
    private var mIsStopped = false
    private var mFingerprintHandler: FingerprintUIHandler? = null
    /**
     * Enrollment mode, read from FINGERPRINT_INIT_MODE; it picks the titles and headings and
     * decides whether lockout expiry restarts scanning.
     */
    private var mIsEnrollingToFingerprint = false
    /**
     * Latest countdown value from the receiver; the cancel button also saves it together with the
     * current time.
     */
    private var mCounter = 0

    /**
     * Registered in onResume and unregistered in onPause, so ticks are applied only while the
     * dialog is resumed.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 0, which is handled the same as an expired countdown.
            mCounter = intent.getIntExtra("org.kp.kpsecurity.fingerprint.service.CountDownTimerService.COUNT_DOWN_TIMER", 0)
            // Resources need an attached fragment, so ticks are ignored after detach.
            if (isAdded) {
                // A positive tick updates the message only in enrollment mode or in
                // ATTEMPTS_FINISHED; for example, a value of 30 while enrolling formats the
                // too-many-attempts text with 30. Other positive ticks change nothing.
                if ((mIsEnrollingToFingerprint || mStage == Stage.ATTEMPTS_FINISHED) && mCounter > 0) {
                    mErrorText!!.text =
                        String.format(resources.getString(R.string.too_many_attempts_on_enrolling), mCounter)
                } else if (mCounter == 0) {
                    handleFingerPrintLockoutExpired()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
        // Back presses and outside touches cannot close the dialog; only the cancel button or a
        // successful authentication does.
        isCancelable = false
        // The arguments must hold a Stage under FINGERPRINT_STAGE before creation, or this cast
        // throws.
        mStage = arguments.getSerializable(FINGERPRINT_STAGE) as Stage
        mIsEnrollingToFingerprint = arguments.getBoolean(FINGERPRINT_INIT_MODE)
    }

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater?.inflate(R.layout.fingerprint_dialog_container, container, false)
        // createUI runs only when inflation produced a view.
        v?.let {
            createUI(v)
        }
        return v
    }

    /**
     * Sets the crypto object
     *
     * @param cryptoObject instance of CryptoObject
     */
    fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject?) {
        mCryptoObject = cryptoObject
    }

    /**
     * FINGERPRINT shows the scanner content with the hint text; every other stage delegates to a
     * helper that shows the backup content instead.
     */
    private fun updateStage(v: View) {
        when (mStage) {
            Stage.FINGERPRINT -> {
                mCancelButton!!.setText(R.string.fingerprint_cancel)
                mFingerprintContent!!.visibility = View.VISIBLE
                mBackupContent!!.visibility = View.GONE
                mErrorText!!.setText(R.string.fingerprint_hint)
            }
            Stage.NEW_FINGERPRINT_ENROLLED -> newFingerprintEnrolled()
            Stage.USER_NAME_PWD_CHANGED -> credentialsChanged()
            Stage.ATTEMPTS_FINISHED -> attemptsFinished(v)
            Stage.NO_USER_NAME_PWD -> noCredentials()
            else -> { }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mStage == Stage.FINGERPRINT) {
            // Called on every resume and paired with stopListening in onPause; other stages only
            // show information.
            mFingerprintHandler!!.startListening(mCryptoObject)
        }
        val filter = IntentFilter("org.kp.kpsecurity.fingerprint.service.receiver")
        // From API 33 on, a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to this app. The application context is used here
        // and again in onPause, so unregistering matches registering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity!!.applicationContext.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity!!.applicationContext.registerReceiver(broadcastReceiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        mFingerprintHandler!!.stopListening()
        activity!!.applicationContext.unregisterReceiver(broadcastReceiver);
    }

    private fun newFingerprintEnrolled() {
        dialog!!.setTitle(getString(R.string.heading_fingerprint))
        mCancelButton!!.setText(R.string.fingerprint_ok)
        mFingerprintContent!!.visibility = View.GONE
        mBackupContent!!.visibility = View.VISIBLE
        if (mStage == Stage.NEW_FINGERPRINT_ENROLLED) {
            mNewFingerprintEnrolledTextView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the sign-in-failed heading and description in place of the scanner.
     */
    private fun credentialsChanged() {
        dialog!!.setTitle(getString(R.string.heading_fingerprint_sign_failed))
        mCancelButton!!.setText(R.string.fingerprint_ok)
        mFingerprintContent!!.visibility = View.GONE
        mBackupContent!!.visibility = View.VISIBLE
        mNewFingerprintEnrolledTextView!!.visibility = View.VISIBLE
        mNewFingerprintEnrolledTextView!!.setText(R.string.fingerprint_sign_in_failed_description)
    }

    private fun noCredentials() {
        dialog!!.setTitle(getString(R.string.heading_fingerprint))
        mCancelButton!!.setText(R.string.fingerprint_ok)
        mFingerprintContent!!.visibility = View.GONE
        mBackupContent!!.visibility = View.VISIBLE
        mNewFingerprintEnrolledTextView!!.visibility = View.VISIBLE
        mNewFingerprintEnrolledTextView!!.setText(R.string.no_user_name_pwd_enrolled)
    }

    /**
     * Rebuilds the handler with the current views, then shows the lockout message formatted with
     * mCounter, which holds the last received tick or 0 before any tick arrives.
     */
    private fun attemptsFinished(v: View) {
        mCancelButton!!.setText(R.string.fingerprint_ok)
        mFingerprintHandler!!.build(
            mIcon, mErrorText, mErrorTextHeading, mCancelButton, mIsEnrollingToFingerprint, this
        )
        mFingerprintHandler!!.showError(
            String.format(v.resources.getString(R.string.too_many_attempts_on_enrolling), mCounter),
            v.resources.getString(R.string.heading_fingerprint_failure)
        )
    }

    /**
     * time is expired
     */
    private fun handleFingerPrintLockoutExpired() {
        // Stops the countdown service, resets the attempt count and zeroes the stored countdown
        // info, so the next defineStage finds no lockout.
        activity!!.application.stopService(Intent(activity, CountDownTimerService::class.java))
        KPSecurity.resetFingerPrintAttempts(activity)
        KPSecurity.saveCountDownServiceInfo(0, 0, activity)
        // Only enrollment mode returns to scanning at once; in sign-in mode the stage keeps its
        // previous value.
        if (mIsEnrollingToFingerprint) {
            mStage = Stage.FINGERPRINT
            updateText()
            mFingerprintHandler!!.startListening(mCryptoObject)
        }
        // The host is notified in both modes.
        KPSecurity.fingerPrintCallBack?.onResetTimerCompleted()
    }

    /**
     * Restores the normal scanning look after a lockout: hint colour and text, default icon,
     * cancel label and the heading for the current mode.
     */
    private fun updateText() {
        mErrorText!!.setTextColor(resources.getColor(R.color.hint_color))
        mErrorText!!.text = resources.getString(R.string.fingerprint_hint)
        mIcon!!.setImageResource(R.drawable.ic_fp_40px)
        mCancelButton!!.text = resources.getString(R.string.fingerprint_cancel)
        if (mIsEnrollingToFingerprint) {
            mErrorTextHeading!!.text = resources.getText(R.string.fingerprint_enroll_description)
        } else {
            mErrorTextHeading!!.text = resources.getText(R.string.fingerprint_sign_in_description)
        }
    }

    private fun createUI(v: View) {
        mCancelButton = v.findViewById<View>(R.id.cancel_button) as Button
        mErrorText = v.findViewById<View>(R.id.fingerprint_status) as TextView
        mIcon = v.findViewById<View>(R.id.fingerprint_icon) as ImageView
        mErrorTextHeading = v.findViewById<View>(R.id.fingerprint_description) as TextView
        // Lets a long dialog title wrap onto more lines.
        val title = dialog!!.findViewById<View>(android.R.id.title) as TextView
        title.setSingleLine(false)
        if (mIsEnrollingToFingerprint) {
            dialog!!.setTitle(getString(R.string.heading_enroll))
            mErrorTextHeading!!.text = resources.getText(R.string.fingerprint_enroll_description)
        } else {
            dialog!!.setTitle(getString(R.string.heading_sign_in))
            mErrorTextHeading!!.text = resources.getText(R.string.fingerprint_sign_in_description)
        }
        // Saves the current time and counter so a running lockout can be measured after the dialog
        // closes, reports a canceled error and dismisses; dismissAllowingStateLoss avoids an
        // exception if the state is already saved.
        mCancelButton!!.setOnClickListener { view ->
            KPSecurity.saveCountDownServiceInfo(System.currentTimeMillis(), mCounter, view.context.applicationContext)
            KPSecurity.fingerPrintCallBack?.onError(FingerprintUIHandler.FingerPrintFailure.FINGERPRINT_ERROR_CANCELED)
            dismissAllowingStateLoss()
        }
        mFingerprintContent = v.findViewById(R.id.fingerprint_container)
        mBackupContent = v.findViewById(R.id.backup_container)
        mNewFingerprintEnrolledTextView =
            v.findViewById<View>(R.id.new_fingerprint_enrolled_description) as TextView
        // Because the handler calls back into this fragment, its results arrive in
        // onAuthenticated, onError, onHelp and onAuthenticationFailed below.
        mFingerprintHandler = FingerprintUIHandler(activity!!.applicationContext)
        mFingerprintHandler!!.build(
            mIcon, mErrorText, mErrorTextHeading, mCancelButton, mIsEnrollingToFingerprint, this
        )
    }

    /**
     * initializes stage value
     */
    private fun defineStage() {
        // Missing saved credentials takes precedence over every other check.
        if (!KeyStoreManager.isCredentialSaved()) {
            mStage = Stage.NO_USER_NAME_PWD
        } else {
            /* if fingerprint is not enrolled */
            if (!KPSecurity.isFingerprintEnrolled(activity)) {
                // The device has no enrolled fingerprint.
                mStage = Stage.NEW_FINGERPRINT_ENROLLED
            } else if ((!mIsEnrollingToFingerprint || !KPSecurity.isDisabledInvalidAttempts(activity))
                && KPSecurity.retrieveCount(activity) != KPSecurity.fingerPrintAttempts
            ) {
                // Scanning is allowed when the stored count differs from fingerPrintAttempts, and
                // either the mode is sign-in or invalid attempts are not disabled. For example,
                // enrolling with invalid attempts disabled skips to the lockout branches even if
                // the counts differ.
                mStage = Stage.FINGERPRINT
            } else if (KPSecurity.getCounterForCountDownService(activity) > 0) {
                val passedTime = FingerprintUtility.calculatePassedTime(activity)
                if (passedTime > 0) {
                    mStage = Stage.ATTEMPTS_FINISHED
                    if (!FingerprintUtility.checkIfServiceRunning(activity)) {
                        FingerprintUtility.startIntentService(activity, passedTime)
                    }
                } else {
                    handleFingerPrintLockoutExpired()
                }
            } else {
                // No countdown was stored, so there is no lockout to wait for and the attempts are
                // reset.
                handleFingerPrintLockoutExpired()
            }
        }
        // Scanning also needs initFingerPrint to succeed; if it returns false, the keystore is
        // purged and the no-credentials content is shown. An exception is only logged and leaves
        // the stage at FINGERPRINT.
        if (mStage == Stage.FINGERPRINT) {
            try {
                if (!FingerPrintWrapper.initFingerPrint()) {
                    KPSecurity.purgeFingerPrintKeyStore()
                    mStage = Stage.NO_USER_NAME_PWD
                }
            } catch (e: Exception) {
                KPSecurityLog.i(TAG, "Failed to initialize Fingerprint" + KPSecurityLog.getStackTraceString(e))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mIsStopped = true
    }

    override fun onStart() {
        super.onStart()
        mIsStopped = false
        // Runs on every start, so changes made while the dialog was hidden, such as a new
        // enrollment or an expired lockout, are picked up; a null view skips the redraw.
        defineStage()
        val v = view
        v?.let {
            updateStage(v)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    // fingerprint callbacks
    override fun onAuthenticated() {
        if (!mIsStopped) {
            KPSecurity.fingerPrintCallBack?.onAuthenticated()
            dismiss()
        }
    }

    override fun onError(fingerPrintFailure: FingerprintUIHandler.FingerPrintFailure?) {
        if (!mIsStopped) {
            // A lockout switches to ATTEMPTS_FINISHED and starts the countdown with
            // KPSecurity.counterTimer when a counter is stored or the service is not running.
            if (fingerPrintFailure == FingerprintUIHandler.FingerPrintFailure.FINGERPRINT_ERROR_LOCKOUT) {
                mStage = Stage.ATTEMPTS_FINISHED
                if (KPSecurity.getCounterForCountDownService(activity) > 0
                    || !FingerprintUtility.checkIfServiceRunning(activity)
                ) {
                    FingerprintUtility.startIntentService(
                        activity, KPSecurity.counterTimer
                    )
                }
            }
            // Every error, lockout included, is passed on to the host.
            KPSecurity.fingerPrintCallBack?.onError(fingerPrintFailure)
        }
    }

    override fun onHelp(helpMsgId: Int, helpString: CharSequence?) {
        if (!mIsStopped) {
            KPSecurity.fingerPrintCallBack?.onHelp(helpMsgId, helpString)
        }
    }

    override fun onAuthenticationFailed() {
        if (!mIsStopped) {
            KPSecurity.fingerPrintCallBack?.onAuthenticationFailed()
        }
    }

    companion object {
        const val TAG = "FingerprintFragment"
        /**
         * Argument keys that onCreate reads for the mode and the starting stage.
         */
        const val FINGERPRINT_INIT_MODE = "FingerprintDialogFragment.FINGERPRINT_INIT_MODE"
        const val FINGERPRINT_STAGE = "FingerprintDialogFragment.FINGERPRINT_STAGE"
    }
}
