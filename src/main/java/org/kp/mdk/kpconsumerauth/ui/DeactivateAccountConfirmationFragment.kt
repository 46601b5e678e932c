/*
 * Shows the confirmation step of account deactivation, where the user proceeds, cancels or goes
 * back to the disclaimer. It shares an activity-scoped DeactivateAccountViewModel with the
 * disclaimer fragment and uses it for analytics entries, for opening the deactivation page and for
 * reporting errors. Errors arrive through the showError LiveData and become a dialog or a toast,
 * after which the value is cleared by posting an empty string. onCreateView must run before
 * onViewCreated, because the listeners and observers read binding and viewModel.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.UninitializedPropertyAccessException

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaDeactivateAccountConfirmationFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

class DeactivateAccountConfirmationFragment : Fragment() {
    /**
     * Set in onCreateView; the listeners use safe calls, so a null binding means no listeners are
     * attached.
     */
    internal var binding: KpcaDeactivateAccountConfirmationFragmentBinding? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: DeactivateAccountViewModel

    private var networkUtils: NetworkUtils? = null

    companion object {
        fun newInstance() = DeactivateAccountConfirmationFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireContext().theme.applyStyle(R.style.kpca_Non_Transparent, true)
        binding =  KpcaDeactivateAccountConfirmationFragmentBinding.inflate(inflater, container, false)
        // Scoping to the activity gives the same instance the disclaimer fragment uses, and it
        // survives moving through the back stack.
        viewModel = ViewModelProvider(requireActivity())[DeactivateAccountViewModel::class.java]
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickBehavior()
        setObservers()
        viewModel.sendAnalyticsEntry(requireContext(), "User Shown Deactivate Account Confirmation")
        networkUtils = DaggerWrapper.getComponent(requireContext()).networkUtils
        setFocusEntryPoint()
    }

    internal fun setOnClickBehavior() {
        binding?.kpcaDeactivateAccountCancelButton?.setOnClickListener {
            try {
                // The event handler may not be initialized yet; that exception is only logged, and
                // the analytics entry and finish still run.
                DaggerWrapper.getComponent(requireContext()).sessionController.mEventHandler?.onDeactivateFlowCanceled()
            } catch (err: UninitializedPropertyAccessException) {
                DaggerWrapper.getComponent(requireContext()).kaiserDeviceLog?.d("ChangePasswordActivity", "Event Handler not available or not configured")
            }
            viewModel.sendAnalyticsEntry(requireContext(), "User Canceled Deactivate Account Process")
            // Finishing the activity ends the whole deactivation flow, not only this screen.
            requireActivity().finish()
        }

        binding?.kpcaDeactivateAccountDeactivateButton?.setOnClickListener {
            viewModel.sendAnalyticsEntry(requireContext(), "User Proceeded With Deactivate Account Process")
            // Failures here come back through showError and are shown by generateAlertDialog.
            viewModel.openDeactivateAccountURL(requireActivity())
        }

        binding?.kpcaDeactivateAccountConfirmationAppbar?.setNavigationOnClickListener {
            viewModel.sendAnalyticsEntry(requireContext(), "User Returned to Deactivate Account Disclosure")
            // Returns to the disclaimer, because DeactivateAccountFragment added this screen with
            // addToBackStack.
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    internal fun setObservers() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added with the new view.
        viewModel.showError.observe(viewLifecycleOwner) { alertText ->
            generateAlertDialog(alertText)
        }
    }

    internal fun generateAlertDialog(alertText: String) {
        // Only these two exact values produce UI; any other value, including the empty string used
        // for clearing, is ignored.
        if (alertText == "no_internet_connection_available") {
            AuthDialog(
                requireContext(),
                requireContext().getString(R.string.kpca_error_no_internet_connection),
                requireContext().getString(R.string.kpca_error_please_check_network)
            ).buildDialog(
                requireContext().getString(R.string.kpca_dismiss_button)
            ) {
                ProgressHandler.hideProgressBar()
                // Clear the error so the dialog is not shown again
                viewModel.showError.postValue("")
            }.create().show()
        } else if (alertText == "Not Available") {
            showNoBrowserErrorToast()
            // LiveData gives its last value to each new observer, so without clearing, the toast
            // would reappear when the view is recreated.
            viewModel.showError.postValue("")
        }
    }

    private fun showNoBrowserErrorToast() {
        val toastError = Toast.makeText(requireContext(), R.string.kpca_web_browser_not_available, Toast.LENGTH_LONG)
        toastError.show()
    }

    private fun setFocusEntryPoint() {
        if (AccessibilityUtil.isAccessibilityEnabled(requireContext())) {
            // Move accessibility focus to the app bar once the screen has settled
            Handler(Looper.getMainLooper()).postDelayed({
                // The callback runs 1000 ms later; by then the fragment may be detached, and
                // requireContext would throw.
                if (!isAdded) return@postDelayed
                try {
                    binding?.kpcaDeactivateAccountConfirmationAppbar?.apply {
                        isClickable = false
                        // The focus event is sent twice: once by the app bar itself and once
                        // through the accessibility manager with the app bar set as source.
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        event.setSource(this)
                        AccessibilityUtil.getAccessibilityManager(requireContext()).sendAccessibilityEvent(event)
                    }
                } catch(e: NullPointerException) {
                    // A null during this step just drops the focus move.
                    return@postDelayed
                }
            }, 1000L)
        }
    }
}
