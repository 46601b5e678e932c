/*
 * Shows a screen where the user enters a passcode sent to a chosen contact, submits it through the
 * auth repository and reports the outcome to the flow handler held by the view model. onCreateView
 * reads the arguments packed by newInstance, onViewCreated pulls dependencies from the
 * DaggerWrapper component and wires the continue, resend and back listeners. Network calls run
 * through executorImpl.launchIO, and UI work returns to the main thread through launchMain or
 * withContext(Dispatchers.Main). The progress bar is shown before a submit and hidden on each
 * error path. The handler argument is removed from the bundle on pause, stop and destroy.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.util.KPAnalyticsError
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.Kpca2faConfirmPasscodeFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.extension.hideKeyboard
import org.kp.mdk.kpconsumerauth.handler.InternetFailureHandler
import org.kp.mdk.kpconsumerauth.model.Instruction
import org.kp.mdk.kpconsumerauth.model.MFAConfig
import org.kp.mdk.kpconsumerauth.model.MfaFlowHandler
import org.kp.mdk.kpconsumerauth.repository.AuthRepository
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.log.KaiserDeviceLog

class NativeMFAPasscodeConfirmationFragment : Fragment() {

    /**
     * Nullable because onDestroy clears it; every access uses a safe call, so a callback that
     * arrives after destroy skips its UI work instead of throwing.
     */
    internal var binding: Kpca2faConfirmPasscodeFragmentBinding? = null
    internal lateinit var errorBuilder: NativeAuthErrorBuilder
    internal lateinit var nativeMfaViewModel: NativeMFAViewModel
    /**
     * codeTarget, selectedTargetId and flowId are set in onCreateView from the arguments and fall
     * back to an empty string when a key is missing; reading them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var codeTarget: String
    internal lateinit var selectedTargetId: String
    internal lateinit var flowId: String
    /**
     * authRepository, networkUtils and executorImpl are assigned only in onViewCreated, so the
     * continue and resend handlers depend on the view having been created.
     */
    internal lateinit var authRepository: AuthRepository
    internal lateinit var networkUtils: NetworkUtils
    internal lateinit var executorImpl: Executor
    private var deviceLog: KaiserDeviceLog? = null
    /**
     * Stays null unless the "mfa_type" argument deserializes to an MFAType.
     */
    internal var selectedTargetType: MFAConfig.MFAType? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val args = arguments
        flowId = args?.getString("flowId") ?: ""
        codeTarget = args?.getString("passcode_target") ?: ""
        selectedTargetId = args?.getString("passcode_target_id") ?: ""
        
        args?.let {
            // On API 33 and later the typed getSerializable overload is used; older versions use
            // the untyped call with a safe cast, so a value of another type yields null instead of
            // an exception.
            val mfaType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("mfa_type", MFAConfig.MFAType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("mfa_type") as? MFAConfig.MFAType
            }
            mfaType?.let { type ->
                selectedTargetType = type
            }
        }
        
        // Applied before inflation so the inflated views pick up this style; the true flag lets it
        // override attributes already set on the theme.
        requireContext().theme.applyStyle(R.style.kpca_Non_Transparent, true)

        binding = Kpca2faConfirmPasscodeFragmentBinding.inflate(inflater, container, false)

        nativeMfaViewModel = ViewModelProvider(this).get(NativeMFAViewModel::class.java)
        // The handler is copied into the view model only while the key is still present. Because
        // onPause and onStop remove it, a later onCreateView finds no key and leaves the view
        // model's current handler in place.
        if (args?.containsKey("mfa_flow_handler_serializable") == true) {
            @Suppress("DEPRECATION")
            nativeMfaViewModel.mfaFlowHandler = arguments?.getSerializable("mfa_flow_handler_serializable") as MfaFlowHandler
        }

        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // These lookups must run before the listeners below are attached, because the continue and
        // resend paths use networkUtils, executorImpl, authRepository and errorBuilder.
        networkUtils = DaggerWrapper.getComponent(requireContext()).getNetworkUtils()
        executorImpl = DaggerWrapper.getComponent(requireContext()).getExecutor()
        authRepository = DaggerWrapper.getComponent(requireContext()).getAuthRepository()
        DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
            "mobileapp:2fa-interrupt:verify-identity", null, KPAnalytics.EventType.VIEW)
        errorBuilder = DaggerWrapper.getComponent(requireContext()).getNativeAuthErrorBuilder()
        deviceLog = DaggerWrapper.getComponent(requireContext()).getKaiserDeviceLog()
        super.onViewCreated(view, savedInstanceState)

        // Shows the contact the passcode was sent to, as passed in the "passcode_target" argument.
        binding?.kpca2faUserChosenContactValueTextview?.text = codeTarget

        setFocusEntryPoint()

        // Back navigation pops this screen first and then records the back tap.
        binding?.kpca2faAppbarConfirmation?.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
            DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
                    "mobileapp:2fa-interrupt:verify-identity:back", null, KPAnalytics.EventType.TAP)
        }

        binding?.kpca2faSendPasscodeButton?.setOnClickListener {
            DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
                "mobileapp:2fa-interrupt:verify-identity:continue", null, KPAnalytics.EventType.TAP)
            handleContinueClicked()
        }

        binding?.kpca2faResendButton?.setOnClickListener {
            handleResendPasscode()
        }

        // Clears any progress indicator that may still be showing when this screen appears.
        ProgressHandler.hideProgressBar()
    }

    /**
     * Checks connectivity, then the passcode length, then sends the passcode on an IO task. A
     * successful response whose evaluation passes goes to processSuccessResponse, one that fails
     * evaluation goes to processFalseSuccessCase, a non-successful response goes to
     * processFailedResponse, and an exception goes to processExceptionInProcessingOTP. For example
     * "12345" has length 5, not 6, so the progress bar is hidden and an alert is shown without any
     * network call.
     */
    internal fun handleContinueClicked() {
        val internetFailureHandler = object : InternetFailureHandler {
            override fun handleNoInternetLogic(){
                requireContext().let {
                    DaggerWrapper.getComponent(it).getKPAnalytics()
                            .recordError(KPAnalyticsError("-1", "MFA", requireContext().getString(R.string.kpca_error_no_internet_connection)))
                    DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
                            "mobileapp:2fa-interrupt:verify-identity:failure", null, KPAnalytics.EventType.VIEW)
                }
            }
        }

        // Without a network the error is recorded with code "-1" and a dialog is shown; the method
        // returns before the progress bar is shown, so there is nothing to hide.
        networkUtils.let {
            if(!it.isNetworkAvailable()){
                internetFailureHandler.handleNoInternetLogic()
                //this happens when the internet fails and the user clicks continue
                it.showNoNetworkDialog(requireContext(), null)
                return
            }
        }

        hideKeyboard()

        ProgressHandler.showProgressBar(requireContext())
        // A null text becomes "", whose length 0 fails the length check below.
        val passcode = binding?.kpca2faPasscodeTextEdittext?.text ?: ""

        if (passcode.length == PASSCODE_REQUIRED_LENGTH) {
            executorImpl.launchIO {

                try {
                    // toString turns the editable text into the plain string sent with flowId.
                    val response = authRepository.sendOTP(flowId, passcode.toString())

                    if (response.wasSuccessful()) {
                        // Evaluation runs on the main thread; a successful HTTP response can still
                        // be rejected, and processFalseSuccessCase then builds its message from
                        // the view model's errorFrom200Response.
                        executorImpl.launchMain {

                            val isSuccess = nativeMfaViewModel.evaluateResultForUserMessage(response)

                            if (isSuccess) {
                                processSuccessResponse()
                            }
                            else {
                                processFalseSuccessCase()
                            }
                        }
                    } else {
                        // Called from the IO task; processFailedResponse switches to the main
                        // thread itself.
                        processFailedResponse(response)
                    }
                } catch (exception: Exception) {
                    processExceptionInProcessingOTP()
                }
            }
        } else {
            ProgressHandler.hideProgressBar()
            binding?.kpca2faPasscodeTextEdittext?.let { textEdit ->
                nativeMfaViewModel.generateAlertDialog(
                    requireContext(),
                    textEdit).show()
            }
        }
    }

    /**
     * @LogDynatrace
     * @return DynaTrace Event: "MFA Succeeded" will be logged to Dynatrace
     */
    internal fun processSuccessResponse() {

        // Records the success event, then pops this screen without waiting for the handler. The
        // catch still pops the back stack, so a failure during the analytics lookup does not leave
        // the user on this screen. The progress bar is not hidden here.
        try {
            DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
                "MFA Succeeded", null, KPAnalytics.EventType.VIEW)

            // onCodeAccepted runs on an IO task, so popBackStack below does not wait for it.
            executorImpl.launchIO {
                nativeMfaViewModel.mfaFlowHandler?.onCodeAccepted()
            }

            parentFragmentManager.popBackStack()
        } catch (exception: Exception) {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Shows the error carried by a successful response that was not accepted
     */
    internal fun processFalseSuccessCase() {

        // Runs on the main thread, because it is only called from the launchMain block in
        // handleContinueClicked.
        ProgressHandler.hideProgressBar()

        val mFaError = errorBuilder.mFaRequestErrorFactory(nativeMfaViewModel.errorFrom200Response)

        binding?.kpca2faPasscodeTextEdittext?.let {
            nativeMfaViewModel.generateAlertDialog(requireContext(), mFaError, it).show()
        }
    }

    /**
     * Handle exceptions we could encounter
     * @LogDynatrace
     * @return --
     */
    internal fun processExceptionInProcessingOTP() {

        // Called from the IO catch block, so the dialog-free error handling is posted to the main
        // thread.
        executorImpl.launchMain {
            // task to be performed on the Main Thread
            ProgressHandler.hideProgressBar()
            val genericError = errorBuilder.generateGenericSystemError()

            // Reporting failures are caught and logged, so the flow handler is still told about
            // the error below.
            try {
                DaggerWrapper.getComponent(requireContext()).getKPAnalytics()
                        .recordError(KPAnalyticsError(genericError.code, "MFA", genericError.description))
                // Records the same code a second time, this time tagged with the error title
                // instead of "MFA".
                DaggerWrapper.getComponent(requireContext()).getKPAnalytics()
                        .recordError(KPAnalyticsError(genericError.code,  genericError.title, genericError.description))
                DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
                        "mobileapp:2fa-interrupt:verify-identity:failure", null, KPAnalytics.EventType.VIEW)
                //report the error for this unknown case
            } catch (nfe: Exception) {
                deviceLog?.e("ChangePasswordActivity", "Unable to report event to Dynatrace")
            }//ignore the exception

            /**
             * inform ua of the error not caught via
             * http response error
             */
            nativeMfaViewModel.mfaFlowHandler?.onOtpFailure(error = genericError)
        }
    }

    /**
     * Converts a non-successful response into an error dialog on the main thread, anchored to the
     * passcode field.
     */
    private fun processFailedResponse(result: Response) {

        executorImpl.launchMain {
            ProgressHandler.hideProgressBar()

            // Generate simple error message
            val mFaError = errorBuilder.mFaRequestErrorFactory(result)

            // The factory may leave title or description null; generic strings fill in whichever
            // is missing.
            mFaError.title = mFaError.title ?:
                    requireContext().getString(R.string.kpca_error_invalid_entry)

            mFaError.description = mFaError.description ?:
                        requireContext().getString(R.string.kpca_general_service_error_body)


            binding?.kpca2faPasscodeTextEdittext?.let {
                nativeMfaViewModel.generateAlertDialog(
                    requireContext(),
                    mFaError,
                    it
                ).show()
            }
        }

    }

    /**
     * Checks connectivity, clears the entered passcode, then asks the repository for a new
     * passcode for selectedTargetId within flowId. Success records a tap and shows a short
     * snackbar; failure is mapped through getAuthError with OTP_REQUIRED and shown as a dialog. No
     * progress bar is used on this path.
     */
    internal fun handleResendPasscode() {

        networkUtils.let {
            if(!it.isNetworkAvailable()){
                //this happens when the internet fails and the user clicks resend
                it.showNoNetworkDialog(requireContext(), null)
                return
            }
        }

        // Clearing first means a stale code cannot be submitted against the newly requested
        // passcode.
        binding?.kpca2faPasscodeTextEdittext?.let {it.text?.clear()}

        executorImpl.launchIO {

                val response = authRepository.requestOTP(flowId, selectedTargetId)

                if(response.wasSuccessful()) {

                    // Recorded from the IO task and only after the server accepted the resend.
                    DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
                        "mobileapp:2fa-interrupt:verify-identity:resend-passcode", null, KPAnalytics.EventType.TAP)

                    // Snackbar and dialog creation touch views, so both branches switch to the
                    // main dispatcher.
                    withContext(Dispatchers.Main) {
                        binding?.kpca2faConfirmationContainer?.let {
                            Snackbar.make(it, requireContext().getString(R.string.kpca_2fa_passcode_sent_sb), Snackbar.LENGTH_SHORT).show()
                        }
                    }
                } else {

                    val mFaError = errorBuilder.getAuthError(response, Instruction.OTP_REQUIRED)

                    withContext(Dispatchers.Main) {
                        binding?.kpca2faPasscodeTextEdittext?.let {textEdit ->
                            nativeMfaViewModel.generateAlertDialog(
                                requireContext(),
                                mFaError,
                                textEdit
                            ).show()
                        }
                    }
                }
        }
    }

    /**
     * Only when accessibility is enabled, and after a 1000 ms delay, sends TYPE_VIEW_FOCUSED for
     * the passcode app bar layout, both from the view and through the accessibility manager, so
     * that focus lands there. The app bar is made non-clickable first. The else branch returns
     * Unit because the expression body needs a value from both branches.
     */
    private fun setFocusEntryPoint() = if (AccessibilityUtil.isAccessibilityEnabled(requireContext())) {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val passcodeAppBarLayout = binding?.kpca2faPasscodeAppbarLayout
                passcodeAppBarLayout?.let { appBarLayout ->
                    appBarLayout.isClickable = false
                    appBarLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    val accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    accessibilityEvent.setSource(appBarLayout)
                    val accessibilityManager = AccessibilityUtil.getAccessibilityManager(requireContext())
                    accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
                }
            }catch (e: NullPointerException){}
        }, 1000L)
    } else {
            Unit
    }

    private fun showKeyBoard(view: View) {

        // Returns early when detached or finishing; the null check comes first because
        // requireActivity throws when no activity is attached.
        if (activity ==null || requireActivity().isFinishing) return
        val imm = requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }


    companion object {

        /**
         * A passcode is accepted for submission only when it has exactly 6 characters.
         */
        const val PASSCODE_REQUIRED_LENGTH = 6

        /**
         * Packs the arguments under the keys that onCreateView reads back; the handler and type
         * are stored as Serializable values.
         */
        fun newInstance(
            handler: MfaFlowHandler,
            codeTarget: String,
            selectedTargetId: String,
            mfaType: MFAConfig.MFAType,
            flowId: String
        ): NativeMFAPasscodeConfirmationFragment {

            val fragment = NativeMFAPasscodeConfirmationFragment()
            val args = Bundle()
            args.putString("passcode_target_id", selectedTargetId)
            args.putString("flowId", flowId)
            args.putString("passcode_target", codeTarget)
            args.putSerializable("mfa_flow_handler_serializable", handler)
            args.putSerializable("mfa_type", mfaType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Removing the key here, as in onPause and onDestroy, keeps the handler out of the arguments
     * that the fragment saves with its state.
     */
    override fun onStop() {
        super.onStop()

        // Remove the MfaFlowHandler from the bundle
        arguments?.remove("mfa_flow_handler_serializable")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view binding so later callbacks find null and skip their view updates.
        binding = null
        arguments?.remove("mfa_flow_handler_serializable")
    }

    override fun onPause() {
        super.onPause()

        // Remove the MfaFlowHandler from the bundle
        arguments?.remove("mfa_flow_handler_serializable")
    }

}
