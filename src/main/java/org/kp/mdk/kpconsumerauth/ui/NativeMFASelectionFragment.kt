/*
 * Shows a screen where the user picks an SMS or email target for a one-time passcode, requests the
 * code, and on success pushes a passcode confirmation screen. newInstance packs the configs, flow
 * id and flow handler into the arguments; onCreateView unpacks them into fields and the view
 * model, and onViewCreated takes dependencies from DaggerWrapper and wires observers, radios and
 * buttons. The view model's smsConfig and emailConfig feed the radio labels, and radio checks copy
 * the chosen config into the selected* fields that requestPassCode reads. A successful request
 * opens the confirmation fragment with a wrapped handler; a failed one is reported to the caller's
 * handler.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.Kpca2faDeviceSelectionFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.authRepository
import org.kp.mdk.kpconsumerauth.di.executor
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.nativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.MFAConfig
import org.kp.mdk.kpconsumerauth.model.MfaFlowHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.AuthRepository
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import java.io.Serializable

/**
 * This fragment presents the targets (SMS or email) to which a passcode
 * can be sent. The user's chosen target is then passed on to the passcode
 * confirmation view.
 */

class NativeMFASelectionFragment : Fragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation and
     * keeps the flow handler after the argument key is removed.
     */
    internal lateinit var viewModel: NativeMFAViewModel
    /**
     * Set in onCreateView and cleared in onDestroy; every use goes through safe calls, so UI
     * updates after that point do nothing.
     */
    internal var binding: Kpca2faDeviceSelectionFragmentBinding? = null
    /**
     * Null when the argument is missing or holds an empty list, because onViewCreated turns an
     * empty list into null; then no radio gets listeners.
     */
    internal var mfaConfigs: List<MFAConfig>? = null
    internal lateinit var flowId: String
    /**
     * These lateinit dependencies are assigned only in onViewCreated, so requestPassCode before
     * that throws UninitializedPropertyAccessException.
     */
    internal lateinit var networkUtils: NetworkUtils
    internal lateinit var executorImpl: Executor
    internal lateinit var repository: AuthRepository
    internal lateinit var errorBuilder: NativeAuthErrorBuilder
    /**
     * Empty until the SMS observer or a radio check sets it, and sent as is to the passcode
     * request.
     */
    internal var selectedTargetId: String = ""
    internal var selectedTarget: String = ""
    /**
     * Only setChosenTargets changes this; the SMS observer updates the id and target but leaves
     * the type alone.
     */
    internal var selectedTargetType: MFAConfig.MFAType = MFAConfig.MFAType.SMS


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The unchecked cast cannot verify the element type, since generics are erased at runtime;
        // a non-list value still throws ClassCastException.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        mfaConfigs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used, but it only checks for Serializable, not for
            // a list of MFAConfig.
            arguments?.getSerializable("mfa_config", Serializable::class.java)
        } else {
            arguments?.getSerializable("mfa_config")
        }) as List<MFAConfig>?

        flowId = this.arguments?.getString("flowId") ?: ""
        // With force set to true the style's attributes override those already in the context
        // theme, and this happens before inflate so the new views see them.
        requireContext().theme.applyStyle(R.style.kpca_Non_Transparent, true)
        binding = Kpca2faDeviceSelectionFragmentBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this)[NativeMFAViewModel::class.java]

        // Restore the flow handler passed in the arguments
        if (arguments?.containsKey(
                "mfa_flow_handler_serializable"
            ) == true
        ) {
            // The handler is set only when the stored value is an MfaFlowHandler; otherwise the
            // view model keeps whatever handler it already had.
            arguments?.let { bundle ->
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        "mfa_flow_handler_serializable",
                        MfaFlowHandler::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("mfa_flow_handler_serializable") as? MfaFlowHandler
                }
                // When no handler is found here or in the view model, requestPassCode skips the
                // request.
                handler?.let { viewModel.mfaFlowHandler = it }
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning true consumes every touch that reaches the root view, so touches on empty
        // areas are not passed to views lying beneath this screen.
        requireView().setOnTouchListener { _, _ ->
            true
        }
        // The dependencies used by requestPassCode come only from here, and the screen view is
        // recorded once per view creation.
        DaggerWrapper.getComponent(this.requireContext()).let {
            networkUtils = it.networkUtils
            executorImpl = it.executor
            repository = it.authRepository
            errorBuilder = it.nativeAuthErrorBuilder
            it.libUtil.createAnalyticsEntry(
                requireContext(),
                "mobileapp:2fa-interrupt:getpasscode",
                null,
                KPAnalytics.EventType.VIEW
            )
        }

        if (mfaConfigs.isNullOrEmpty()) {
            mfaConfigs = null
        }
        super.onViewCreated(view, savedInstanceState)
        // Observers are set first, then configureInitalViewsBasedOnMFAConfig checks the SMS radio,
        // whose listener reads the view model's current smsConfig value.
        setObservers()
        configureInitalViewsBasedOnMFAConfig()
        configureButtonBehaviors()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the focus move is repeated each time the screen returns to the
        // foreground.
        setFocusEntryPoint()
    }

    internal fun configureInitalViewsBasedOnMFAConfig() {
        // When no configs exist the whole block is skipped: no radio is checked and no listener or
        // tap analytics are attached.
        mfaConfigs?.let {
            viewModel.setMfaTargetText(
                it
            )
            // Only a radio turning checked updates the selection; an uncheck event is ignored.
            binding?.kpca2faSmsRadio?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) configureTargetId(MFAConfig.MFAType.SMS)
            }
            binding?.kpca2faEmailRadio?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) configureTargetId(MFAConfig.MFAType.EMAIL)
            }
            // Click listeners fire only on user taps, so the programmatic check below records no
            // tap event while the check listener still runs.
            binding?.kpca2faSmsRadio?.setOnClickListener {
                DaggerWrapper.getComponent(this.requireContext()).libUtil.createAnalyticsEntry(
                    this.requireContext(),
                    "mobileapp:2fa-interrupt:getpasscode:",
                    MFAConfig.MFAType.SMS.name.lowercase(),
                    KPAnalytics.EventType.TAP
                )
            }
            binding?.kpca2faEmailRadio?.setOnClickListener {
                DaggerWrapper.getComponent(this.requireContext()).libUtil.createAnalyticsEntry(
                    this.requireContext(),
                    "mobileapp:2fa-interrupt:getpasscode:",
                    MFAConfig.MFAType.EMAIL.name.lowercase(),
                    KPAnalytics.EventType.TAP
                )
            }
            // This fires the SMS check listener, making SMS the default; if smsConfig has no value
            // yet, nothing is selected by this call.
            binding?.kpca2faSmsRadio?.isChecked = true
        }
    }


    internal fun configureButtonBehaviors() {
        binding?.kpca2faAppbarSelection?.setNavigationOnClickListener {
            // popBackStack only queues the transaction, so the fragment is still attached and
            // requireContext below still works.
            parentFragmentManager.popBackStack()
            DaggerWrapper.getComponent(this.requireContext()).libUtil.createAnalyticsEntry(
                this.requireContext(),
                "mobileapp:2fa-interrupt:getpasscode:back",
                null,
                KPAnalytics.EventType.TAP
            )
        }
        binding?.kpca2faContinueButton?.setOnClickListener {
            handleContinueClicked()
        }
    }

    internal fun handleContinueClicked() {
        ProgressHandler.showProgressBar(
            requireContext()
        )
        DaggerWrapper.getComponent(this.requireContext()).libUtil.createAnalyticsEntry(
            this.requireContext(),
            "mobileapp:2fa-interrupt:getpasscode:continue",
            null,
            KPAnalytics.EventType.TAP
        )
        requestPassCode()
    }

    /**
     * The context is taken on the calling thread before launching, so the failure branch uses it
     * without calling requireContext; the success path and wrapped handler call requireContext
     * later.
     */
    internal fun requestPassCode() {
        val context = requireContext()
        if (networkUtils.isNetworkAvailable()) {
            executorImpl.launchIO {
                // Without a flow handler the launched block ends without sending any request.
                viewModel.mfaFlowHandler?.let { handler ->
                    val wrappedHandler = object : MfaFlowHandler {

                        override suspend fun onCodeAccepted() {
                            // This selection screen is popped from the back stack before the
                            // caller's handler is told the code was accepted.
                            parentFragmentManager.popBackStack()
                            handler.onCodeAccepted()
                        }

                        // Records the error twice, once under the fixed "MFA" label and once under
                        // the error title, then logs the failure view and delegates, like the
                        // request failure branch below.
                        override suspend fun onOtpFailure(error: AuthError) {
                            DaggerWrapper.getComponent(requireContext()).kpAnalytics.recordError(
                                KPAnalyticsError(error.code, "MFA", error.description)
                            )
                            DaggerWrapper.getComponent(requireContext()).kpAnalytics.recordError(
                                KPAnalyticsError(error.code, error.title, error.description)
                            )
                            DaggerWrapper.getComponent(this@NativeMFASelectionFragment.requireContext()).libUtil.createAnalyticsEntry(
                                this@NativeMFASelectionFragment.requireContext(),
                                "mobileapp:2fa-interrupt:verify-identity:failure",
                                null,
                                KPAnalytics.EventType.VIEW
                            )
                            handler.onOtpFailure(error)
                        }
                    }
                    // selectedTargetId is read at this moment, so it reflects the last selection
                    // made before the request started.
                    val response = viewModel.requestPassCode(
                        flowId,
                        selectedTargetId,
                        repository
                    )
                    if (response.wasSuccessful()) {
                        // Navigation moves to the main dispatcher; the isAdded check skips it when
                        // the fragment was detached during the request, where requireContext would
                        // throw IllegalStateException.
                        withContext(Dispatchers.Main) {
                            if (!isAdded) return@withContext
                            DaggerWrapper.getComponent(this@NativeMFASelectionFragment.requireContext()).sessionController.fragmentHelper.showAndAddToBackStackFragment(
                                NativeMFAPasscodeConfirmationFragment.newInstance(
                                    wrappedHandler,
                                    selectedTarget,
                                    selectedTargetId,
                                    selectedTargetType,
                                    flowId
                                )
                            )
                        }
                    } else {
                        // A failed request goes to the original handler, not the wrapped one, and
                        // this screen stays on the back stack.
                        val error = errorBuilder.mFaRequestErrorFactory(response)
                        DaggerWrapper.getComponent(context).kpAnalytics.recordError(
                            KPAnalyticsError(error.code, "MFA", error.description)
                        )
                        DaggerWrapper.getComponent(context).kpAnalytics.recordError(
                            KPAnalyticsError(error.code, error.title, error.description)
                        )
                        DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(
                            context,
                            "mobileapp:2fa-interrupt:verify-identity:failure",
                            null,
                            KPAnalytics.EventType.VIEW
                        )
                        handler.onOtpFailure(
                            error
                        )
                    }
                }
            }
        } else {
            // With no network nothing is launched; only the dialog is shown.
            networkUtils.showNoNetworkDialog(context, null)
        }
    }

    internal fun setObservers() {
        // The emitted value is ignored and the current value is read. Each SMS emission also
        // overwrites selectedTargetId and selectedTarget with the SMS values, while
        // selectedTargetType stays as it is.
        viewModel.smsConfig.observe(viewLifecycleOwner) { _ ->
            viewModel.smsConfig.value?.let {
                binding?.kpca2faSmsRadio?.text =
                    viewModel.getFormattedTargetWithLabel(it.target, requireContext())
                selectedTargetId = it.id
                selectedTarget = viewModel.getFormattedTarget(it.target)
            }
        }
        // The email config only supplies the label; email becomes the selection only through its
        // radio's check listener.
        viewModel.emailConfig.observe(viewLifecycleOwner) { _ ->
            viewModel.emailConfig.value?.let {
                binding?.kpca2faEmailRadio?.text =
                    viewModel.getFormattedTargetWithLabel(it.target, requireContext())
            }
        }
    }


    /**
     * A null config value for the chosen type leaves the selection unchanged, and the else branch
     * ignores any other MFAType.
     */
    internal fun configureTargetId(type: MFAConfig.MFAType) {
        when (type) {
            MFAConfig.MFAType.EMAIL -> {
                viewModel.emailConfig.value?.let {
                    setChosenTargets(it)
                }
            }

            MFAConfig.MFAType.SMS -> {
                viewModel.smsConfig.value?.let {
                    setChosenTargets(it)
                }
            }

            else -> {}
        }
    }

    /**
     * The id is sent in the request, while the formatted target and type are handed to the
     * confirmation screen.
     */
    internal fun setChosenTargets(target: MFAConfig) {
        selectedTargetId = target.id
        selectedTarget = viewModel.getFormattedTarget(target.target)
        selectedTargetType = target.type
    }

    private fun setFocusEntryPoint() {
        // The posted block runs 1000 ms later on the main thread and is not cancelled when the
        // fragment stops, which is why failures from a detached fragment or missing view are
        // caught and ignored.
        val h = Handler(Looper.getMainLooper())
        h.postDelayed(
                {
                    try {
                        if (AccessibilityUtil.isTalkbackEnabled(requireContext())) {
                            // The app bar is made non-clickable, then focused twice: through its
                            // own sendAccessibilityEvent and through an event built with it as
                            // source and sent via the accessibility manager.
                            binding?.kpca2faAppbarLayout?.isClickable = false
                            binding?.kpca2faAppbarLayout?.sendAccessibilityEvent(
                                AccessibilityEvent.TYPE_VIEW_FOCUSED
                            )
                            // API 30 and later use the constructor; older versions use the
                            // deprecated obtain.
                            val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                android.view.accessibility.AccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                android.view.accessibility.AccessibilityEvent.obtain(
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                                )
                            }
                            event.setSource(binding?.kpca2faAppbarLayout)
                            AccessibilityUtil.getAccessibilityManager(requireContext())
                                .sendAccessibilityEvent(event)
                        }
                    } catch (e: NullPointerException) {
                    } catch (e: IllegalStateException) {
                    }
                },
                1000
        )
    }


    override fun onStop() {
        super.onStop()
        // onPause, onStop and onDestroy all remove the handler key, so after the first pause the
        // arguments, which the fragment manager keeps in saved state, no longer carry it and the
        // handler lives only in the view model.
        this.arguments?.remove(
            "mfa_flow_handler_serializable"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared in onDestroy, so it still refers to the old views between
        // onDestroyView and onDestroy.
        binding = null
        this.arguments?.remove(
            "mfa_flow_handler_serializable"
        )
    }

    override fun onPause() {
        super.onPause()
        this.arguments?.remove(
            "mfa_flow_handler_serializable"
        )
    }

    companion object {


        /**
         * Builds the fragment with its arguments; the keys used here must match those read in
         * onCreateView.
         */
        fun newInstance(
            config: List<MFAConfig>?,
            handler: MfaFlowHandler,
            flowId: String
        ): NativeMFASelectionFragment {
            val fragment = NativeMFASelectionFragment()
            val args = Bundle().apply {
                // The casts require the list, when given, and the handler to be Serializable at
                // runtime, or they throw.
                putSerializable("mfa_config", config as Serializable?)
                putString("flowId", flowId)
                putSerializable("mfa_flow_handler_serializable", handler as Serializable)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
