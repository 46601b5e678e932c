/*
 * Lets a guest who says the invitation is not theirs choose how to go on, in a dialog that cannot
 * be cancelled. The invitee's displayName is shown in the message when the identity response has
 * one. The answer arrives as a Boolean on HcaViewModel.isNotYouFragAccepted. True opens the terms
 * in the container given at creation. False calls deniedIdentity, but only when both the invite's
 * access token and the identity token are known.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaNotYouBinding

/**
 * Shown when a guest says the invitation is not for them: join goes on to the terms and
 * conditions anyway, close denies the identity (adhoc deny), which ends the visit.
 */
class HcaNotYouFragment : DialogFragment() {

    private lateinit var hcaViewModel: HcaViewModel
    private var containerId: Int = 0

    companion object {
        const val TAG = "HcaNotYouFragment"
        private const val CONTAINER_ID = "containerID"

        fun newInstance(containerId: Int): HcaNotYouFragment {
            val fragment = HcaNotYouFragment()
            fragment.arguments = Bundle().apply { putInt(CONTAINER_ID, containerId) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = false
        super.onCreate(savedInstanceState)
        // A missing argument leaves containerId at 0, and that value is what
        // showTermsAndConditions receives.
        containerId = arguments?.getInt(CONTAINER_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hcaViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory.getInstance(requireActivity().application)
        )[HcaViewModel::class.java]
        // Cleared first, since LiveData replays its last value to a new observer; a stale answer
        // from an earlier dialog would otherwise act at once.
        hcaViewModel._isNotYouFragAccepted.value = null
        val binding = FragmentHcaNotYouBinding.bind(inflater.inflate(R.layout.fragment_hca_not_you, container, false))
        binding.hcaViewModel = hcaViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a displayName, the message keeps the layout's own text.
        hcaViewModel.memberIdentityResponseLive.value?.attendee?.displayName?.let {
            view.findViewById<TextView>(R.id.tv_hca_not_you_message).text = getString(R.string.kp_not_you_message, it)
        }
        hcaViewModel.isNotYouFragAccepted.observe(viewLifecycleOwner, Observer { join ->
            join ?: return@Observer
            // Reset before dismissing, so the same answer is not handled again by a later
            // observer.
            hcaViewModel._isNotYouFragAccepted.value = null
            dismiss()
            if (join) {
                showTermsAndConditions(hcaViewModel, containerId, parentFragmentManager)
            } else {
                val accessToken = hcaViewModel.inviteURLResponseLive.value?.config?.token?.pingToken?.accessToken
                val identityToken = hcaViewModel.memberIdentityResponseLive.value?.token
                // With a token missing, nothing is sent, and the dialog has already been
                // dismissed.
                if (accessToken != null && identityToken != null) hcaViewModel.deniedIdentity(accessToken, identityToken)
            }
        })
    }
}
