/*
 * Shows a sign-in front door screen that is driven by a FrontDoorConfig passed in the fragment
 * arguments. newInstance stores the config in a Bundle, and onCreateView reads it back and
 * inflates the view binding. onViewCreated then gets the activity-scoped FrontDoorViewModel, hands
 * it the config, wires the sign-in and biometric buttons, and adjusts the logo for large font
 * scales. onStart, onResume and onPause each re-apply the biometric view setup. onResume also runs
 * a sign-in that SessionController flagged for retry and records analytics entries, and
 * dependencies are fetched from the DaggerWrapper component for the current context.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFrontDoorFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.model.FrontDoorConfig
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.log.KaiserDeviceLog

class FrontDoorFragment : Fragment() {
    private val TAG = javaClass.simpleName

    internal var mFrontDoorConfig: FrontDoorConfig? = null
    internal var viewModel: FrontDoorViewModel? = null
    internal var binding: KpcaFrontDoorFragmentBinding? = null

    companion object {
        /**
         * The config goes under the key "frontDoorConfig", and onCreateView reads it with the same
         * key, so both places must stay in sync.
         */
        fun newInstance(frontDoorConfig: FrontDoorConfig): FrontDoorFragment {
            val fragment = FrontDoorFragment()
            val args = Bundle()
            args.putSerializable("frontDoorConfig", frontDoorConfig)
            fragment.arguments = args
            return fragment
        }
    }
    private var deviceLog : KaiserDeviceLog? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // API 33 and later use the typed getSerializable. Older versions use the cast with
            // as?, so a value of the wrong type gives null and mFrontDoorConfig keeps its previous
            // value.
            val frontDoorConfig: FrontDoorConfig? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("frontDoorConfig", FrontDoorConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("frontDoorConfig") as? FrontDoorConfig
            }
            frontDoorConfig?.let { mFrontDoorConfig = frontDoorConfig }
        }
        binding = KpcaFrontDoorFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceLog = DaggerWrapper.getComponent(requireContext()).kaiserDeviceLog
        try {
            // Scoping the view model to requireActivity() shares one instance with the host
            // activity and its other fragments, and it outlives this fragment's recreation.
            viewModel =
            ViewModelProvider(requireActivity()).get(
                FrontDoorViewModel::class.java
            )
        }catch (rte :RuntimeException) {
            // Record the dependency injection state and close the screen
            context?.let {
                DaggerWrapper.getComponent(it).libUtil.createAnalyticsEntry(it, "DaggerWrapper.isInitialized() | SessionController.daggerInitRequirementsValid()" +
                        "${DaggerWrapper.isInitialized} | ${SessionController.daggerInitRequirementsValid()}",null, KPAnalytics.EventType.VIEW)
            }
            // viewModel stays null after this failure, so every later viewModel?. call in this
            // method is skipped while the activity finishes.
            activity?.finish()
        }

        viewModel?.handleFrontDoorCreated()

        // Click listeners are only set when a config was read, so without one neither button
        // responds.
        mFrontDoorConfig?.let { config ->
            viewModel?.evaluateFrontDoorConfig(requireView(), config)

            binding?.signInButton?.setOnClickListener {
                // Network is checked at click time. With no network a dialog is shown instead of
                // auth, and with no attached context the click does nothing.
                if (context != null && DaggerWrapper.getComponent(requireContext()).networkUtils.isNetworkAvailable()) {
                    onSignInClicked()
                } else if (context != null) {
                    DaggerWrapper.getComponent(requireContext()).networkUtils.showNoNetworkDialog(requireContext())
                }
            }

            binding?.biometricButton?.setOnClickListener { context?.let { ctx -> viewModel?.handleAuthWithBiometricsOrPromptEnrollment(ctx,config) } }
        }
        // Adjust the logo when the display font size is bigger
        viewModel?.let {
            val fontScale = resources.configuration.fontScale
            // The logo is only adjusted when it is visible and both image views exist. fontScale
            // is 1.0 at the default text size and grows as the user enlarges text.
            if (binding?.kpLogoImageView != null && binding?.kpLogoImageView?.visibility == View.VISIBLE && binding?.kpLogoImageView  != null && binding?.backgroundImageView != null) {
                it.adjustLogoForAccessibility(fontScale,binding?.kpLogoImageView!!,binding?.backgroundImageView!!)
            }
        }
        setUpBiometricViews(requireView())
    }

    /* To setUp Biometric Views */
    private fun setUpBiometricViews(view: View) {
        context?.let { context ->
            viewModel?.setBiometricViewVisibility(view,context)
            // The line count is only known after layout, so this listener waits for the next
            // layout pass. If the text wraps past one line, its width is fixed at 700 pixels. The
            // listener removes itself, so each call to this method acts once.
            binding?.biometricText?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.biometricText?.let { biometricText ->
                        if (biometricText.lineCount > 1) {
                            val updatedLayoutParams = biometricText.layoutParams
                            updatedLayoutParams.width = 700
                            biometricText.layoutParams = updatedLayoutParams
                        }

                        // Remove the listener once layout is done
                        biometricText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        /* Sign in on retry */
        if(SessionController.isLoginRetried) {
            // The flag is cleared before signing in, so one retry request starts exactly one auth
            // attempt.
            SessionController.isLoginRetried = false
            onSignInClicked()
        }
        view?.let { setUpBiometricViews(it) }
        triggerDynaTraceEvents()
    }

    private fun triggerDynaTraceEvents() {
        // Logs the versionName of the package that owns the current context.
        DaggerWrapper.getComponent(requireContext()).libUtil.createAnalyticsEntry(requireContext(),"KPConsumerAuth Version: " ,
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)?.versionName,KPAnalytics.EventType.VIEW)
        if(AccessibilityUtil.isTalkbackEnabled(context)){
            DaggerWrapper.getComponent(requireContext()).libUtil.createAnalyticsEntry(requireContext(),
                "Spoken feedback is enabled",null, KPAnalytics.EventType.VIEW)
        }
    }

    override fun onPause() {
        super.onPause()
        // If the view is already gone, the elvis return skips the setup.
        setUpBiometricViews(view ?: return)
    }

    override fun onStart() {
        super.onStart()
        setUpBiometricViews(view ?: return)
    }


    internal fun onSignInClicked() {
            mFrontDoorConfig?.let {
                if (context != null) {
                    // Auth starts only when both a config and an attached context exist.
                    viewModel?.handleAuth(it)
                }
            }
        }

    // Release the view binding
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

}
