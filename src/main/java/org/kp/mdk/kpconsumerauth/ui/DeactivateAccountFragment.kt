/*
 * Shows the disclaimer screen that starts account deactivation. Continue notifies the session's
 * event handler and replaces the container with the confirmation fragment on the back stack. The
 * app bar navigation cancels the whole flow. The binding is released in onDestroyView while the
 * fragment waits on the back stack.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.UninitializedPropertyAccessException

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaDeactivateAccountDisclaimerFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.sessionController

class DeactivateAccountFragment : Fragment() {
    internal var binding: KpcaDeactivateAccountDisclaimerFragmentBinding? = null
    internal lateinit var viewModel: DeactivateAccountViewModel

    companion object {
        fun newInstance() = DeactivateAccountFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireContext().theme.applyStyle(R.style.kpca_Non_Transparent, true)
        binding =  KpcaDeactivateAccountDisclaimerFragmentBinding.inflate(inflater, container, false)
        // Activity-scoped, so the confirmation fragment receives this same ViewModel.
        viewModel = ViewModelProvider(requireActivity())[DeactivateAccountViewModel::class.java]
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickBehavior()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment stays on the back stack after replace, so dropping the binding releases the
        // old views until onCreateView inflates new ones.
        binding = null
    }

    internal fun setOnClickBehavior() {
        binding?.kpcaDeactivateAccountContinueButton?.setOnClickListener {
            try {
                // The handler may be uninitialized; that exception is only logged, and navigation
                // still goes ahead.
                DaggerWrapper.getComponent(requireContext()).sessionController.mEventHandler?.onDeactivateContinueClicked()
            } catch (err: UninitializedPropertyAccessException) {
                DaggerWrapper.getComponent(requireContext()).kaiserDeviceLog?.d("ChangePasswordActivity", "Event Handler not available or not configured")
            }
            // addToBackStack(null) lets the confirmation screen's popBackStack return here.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.deactivate_account_container, DeactivateAccountConfirmationFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        binding?.kpcaDeactivateAccountAppbar?.setNavigationOnClickListener {
            try {
                DaggerWrapper.getComponent(requireContext()).sessionController.mEventHandler?.onDeactivateFlowCanceled()
            } catch (err: UninitializedPropertyAccessException) {
                DaggerWrapper.getComponent(requireContext()).kaiserDeviceLog?.d("ChangePasswordActivity", "Event Handler not available or not configured")
            }
            viewModel.sendAnalyticsEntry(requireContext(), "User Canceled Deactivate Account Process")
            // Cancelling from the first screen ends the flow by finishing the activity.
            requireActivity().finish()
        }
    }
}
