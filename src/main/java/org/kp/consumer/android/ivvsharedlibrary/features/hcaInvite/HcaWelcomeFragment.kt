/*
 * Drives the guest flow's first screen from a chain of LiveData in the activity-scoped
 * HcaViewModel. The invite URL response supplies an access token, which triggers the identity
 * lookup, and the display name that comes back fills the prompt. The user's answer picks the terms
 * dialog or the not-you dialog. A join response carrying a conference token feeds a counter, and a
 * true value from it starts the visit. Because the view model outlives this view, each request
 * first checks whether its LiveData already holds a value, so a recreated view re-renders without
 * asking again.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaWelcomeBinding
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.hcaErrors.HcaErrorMessages

/**
 * The first screen of a guest (ad hoc) video visit: it reads the guest flow's context, looks up
 * whom the invite token is for and asks whether that is the user. Yes leads to the terms and
 * conditions, no to the not-you screen. Once the guest has joined (a conference token came back),
 * it starts the video visit in its container; a denied or declined invitation ends the visit.
 */
class HcaWelcomeFragment : Fragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with anything else in this
     * activity that asks for HcaViewModel and keeps its LiveData values across view recreation.
     */
    private lateinit var hcaViewModel: HcaViewModel
    private lateinit var binding: FragmentHcaWelcomeBinding
    /**
     * These default to "" and 0 when the fragment was created without arguments.
     */
    private var inviteToken: String = ""
    private var containerId: Int = 0

    /**
     * OK on the error dialog reports an error to the host handler; if no handler is set, the safe
     * call does nothing and the dialog just closes.
     */
    private val endVisitCallback = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            VVSessionController.vvEventHandler?.onError()
        }
    }

    companion object {
        const val TAG = "HcaWelcomeFragment"
        private const val INVITE_TOKEN = "inviteToken"
        private const val CONTAINER_ID = "containerID"

        /**
         * The values go into the arguments bundle rather than fields, so they are restored with
         * the fragment and read back in onCreate.
         */
        fun newInstance(inviteToken: String, containerId: Int): HcaWelcomeFragment {
            val fragment = HcaWelcomeFragment()
            fragment.arguments = Bundle().apply {
                putString(INVITE_TOKEN, inviteToken)
                putInt(CONTAINER_ID, containerId)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inviteToken = arguments?.getString(INVITE_TOKEN) ?: ""
        containerId = arguments?.getInt(CONTAINER_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hcaViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory.getInstance(requireActivity().application)
        )[HcaViewModel::class.java]
        binding = FragmentHcaWelcomeBinding.inflate(inflater, container, false)
        binding.hcaViewModel = hcaViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VVSessionController.vvEventHandler?.trackPageName("IVVR-HCA-Welcome", "IVVR")
        binding.flProgressBar.visibility = View.VISIBLE
        // Returns early while any link of the token chain is null. The value check stops a
        // replayed invite response (after view recreation) from starting a second identity lookup.
        hcaViewModel.inviteURLResponseLive.observe(viewLifecycleOwner, Observer { invite ->
            val accessToken = invite?.config?.token?.pingToken?.accessToken ?: return@Observer
            if (hcaViewModel.memberIdentityResponseLive.value == null) {
                hcaViewModel.getMemberIdentity(accessToken, inviteToken)
            }
        })
        hcaViewModel.memberIdentityResponseLive.observe(viewLifecycleOwner, Observer { identity ->
            val name = identity?.attendee?.displayName ?: return@Observer
            // The progress overlay, shown in onViewCreated, is hidden only here or when an error
            // arrives.
            binding.flProgressBar.visibility = View.GONE
            binding.tvHcaWelcomeMessage.text = getString(R.string.kp_hca_welcome)
            binding.tvHcaConfirmMessage.text = getString(R.string.kp_hca_confirm_identity, name)
            // The confirm and deny buttons are enabled only once a display name has arrived.
            binding.btnConfirmWelcomeScreen.isEnabled = true
            binding.btnDenyWelcomeScreen.isEnabled = true
        })
        hcaViewModel.identityAcceptance.observe(viewLifecycleOwner, Observer { accepted ->
            accepted ?: return@Observer
            if (accepted) showTermsAndConditions(hcaViewModel, containerId, parentFragmentManager)
            else HcaNotYouFragment.newInstance(containerId).show(parentFragmentManager, HcaNotYouFragment.TAG)
        })
        hcaViewModel.adhocJoinResponseLive.observe(viewLifecycleOwner, Observer { join ->
            if (join?.conferenceToken != null) hcaViewModel.adhocVVCounter()
        })
        hcaViewModel.isAcceptedRequestCounter.observe(viewLifecycleOwner, Observer { first ->
            if (first == true) hcaViewModel.startAdhocVVWithConferenceToken()
        })
        hcaViewModel.adhocDenyResponseLive.observe(viewLifecycleOwner, Observer { deny ->
            if (deny != null) VVSessionController.vvEventHandler?.didEndVV()
        })
        hcaViewModel.adhocDeclineResponseLive.observe(viewLifecycleOwner, Observer { decline ->
            if (decline != null) VVSessionController.vvEventHandler?.didEndVV()
        })
        hcaViewModel.errorMesssage.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                binding.flProgressBar.visibility = View.GONE
                // Turns the error into a number for the message lookup. For example, a
                // ServiceError with code "404" gives 404; a code of null or "abc" gives 0; any
                // other ResponseResult gives -1.
                val code = when (it) {
                    is ResponseResult.ServiceError -> it.error.code?.toIntOrNull() ?: 0
                    is ResponseResult.Failure -> it.responseFailure.code?.toIntOrNull() ?: 0
                    else -> -1
                }
                DialogUtils.showOkDialog(requireContext(), null, HcaErrorMessages.getErrorMessages(code), false, endVisitCallback)
            }
        }
        // The invite request goes out only when no invite response is cached, which starts the
        // chain above on a first landing.
        if (hcaViewModel.inviteURLResponseLive.value == null) hcaViewModel.inviteURLRequest()
    }

    fun userRequestedNewVideoVisit() {
        // This dialog is shown without a button listener, so dismissing it triggers nothing
        // further.
        DialogUtils.showOkDialog(
            requireContext(),
            R.string.new_visit_invitation_title,
            R.string.new_visit_invitation_text,
            false
        )
    }
}

/**
 * Shows the terms and conditions dialog, clearing an earlier answer so that the new dialog waits
 * for a new one.
 */
internal fun showTermsAndConditions(
    hcaViewModel: HcaViewModel,
    containerId: Int,
    fragmentManager: androidx.fragment.app.FragmentManager
) {
    // The previous answer is set to null before the new dialog is shown, so a leftover true or
    // false cannot count as the answer to this dialog.
    hcaViewModel._isTacConfirmed.value = null
    HcaTermsAndConditionsFragment.newInstance(containerId)
        .show(fragmentManager, HcaTermsAndConditionsFragment.TAG)
}
