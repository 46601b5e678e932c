/*
 * Confirms a guest's decline through a dialog whose answer arrives as a Boolean on
 * HcaViewModel.isDeclineFragAccepted. True leads to declinedTAC with the invite's access token and
 * the identity token. False reopens the terms in the container whose id came in the arguments. The
 * answer is reset to null both when the view is built and when it is handled, so each dialog
 * reacts only to a fresh answer.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaDeclineIdentityBinding

/**
 * Asks a guest who declined the terms and conditions to confirm: yes declines the visit (adhoc
 * decline), no goes back to the terms and conditions.
 */
class HcaDeclineIdentityFragment : DialogFragment() {

    private lateinit var hcaViewModel: HcaViewModel
    private var containerId: Int = 0

    companion object {
        const val TAG = "HcaDeclineIdentityFragment"
        private const val CONTAINER_ID = "containerID"

        fun newInstance(containerId: Int): HcaDeclineIdentityFragment {
            val fragment = HcaDeclineIdentityFragment()
            fragment.arguments = Bundle().apply { putInt(CONTAINER_ID, containerId) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and taps outside do not dismiss the dialog.
        isCancelable = false
        super.onCreate(savedInstanceState)
        // Missing arguments leave containerId at 0, which is passed on unchanged to
        // showTermsAndConditions.
        containerId = arguments?.getInt(CONTAINER_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hcaViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory.getInstance(requireActivity().application)
        )[HcaViewModel::class.java]
        // Cleared before observing, because LiveData hands its last value to a new observer and
        // would otherwise replay an earlier dialog's answer.
        hcaViewModel._isDeclineFragAccepted.value = null
        val binding = FragmentHcaDeclineIdentityBinding.bind(
            inflater.inflate(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_decline_identity, container, false)
        )
        binding.hcaViewModel = hcaViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hcaViewModel.isDeclineFragAccepted.observe(viewLifecycleOwner, Observer { decline ->
            decline ?: return@Observer
            // Reset before dismissing, so the same answer is not acted on a second time.
            hcaViewModel._isDeclineFragAccepted.value = null
            dismiss()
            if (decline) {
                val accessToken = hcaViewModel.inviteURLResponseLive.value?.config?.token?.pingToken?.accessToken
                val identityToken = hcaViewModel.memberIdentityResponseLive.value?.token
                // With either token missing, nothing is sent, and the dialog is already gone.
                if (accessToken != null && identityToken != null) hcaViewModel.declinedTAC(accessToken, identityToken)
            } else {
                showTermsAndConditions(hcaViewModel, containerId, parentFragmentManager)
            }
        })
    }
}
