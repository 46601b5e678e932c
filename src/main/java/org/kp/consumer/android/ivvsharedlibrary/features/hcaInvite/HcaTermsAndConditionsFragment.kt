/*
 * Shows a dialog that the user cannot cancel, with terms-and-conditions text fetched for the
 * current language, and drives the invite flow from the user's answer. onViewCreated requests the
 * text and then registers observers on an HcaViewModel shared through the hosting activity; each
 * observer handles one LiveData. Content arrival hides the spinner, and confirmation requests the
 * user agreement. An agreement without errors leads to showDialogueOrGoToVV, and a started adhoc
 * visit dismisses the dialog. Declining dismisses it and opens HcaDeclineIdentityFragment, while
 * view-model errors show OK dialogs whose callback dismisses and reports onError to
 * VVSessionController's handler.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.JvmStatic

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AgreementResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaTermsAndConditionsBinding
import org.kp.consumer.android.ivvsharedlibrary.service.RefreshTokenService
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.LangUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.hcaErrors.HcaErrorMessages

class HcaTermsAndConditionsFragment : DialogFragment() {
    /**
     * Set in onAttach and used for dialogs, the notification service and the fragment manager;
     * reading it before onAttach throws because it is lateinit.
     */
    lateinit var activity: Activity
    private lateinit var hcaViewModel: HcaViewModel
    /**
     * Assigned only when terms content arrives, so reading it earlier throws.
     */
    lateinit var tacText: String
    /**
     * Read from the arguments in onCreate and passed on to HcaDeclineIdentityFragment; it stays
     * null when the fragment was created without arguments, so the decline path depends on
     * newInstance having been used.
     */
    var containerID: Int? = null

    /**
     * OK on the new-visit-invitation dialog runs showDialogueOrGoToVV again, so that dialog keeps
     * returning while the ping invite notification is active and the adhoc visit starts once it is
     * gone.
     */
    val newVisitListener: DialogUtils.DialogButtonClickListener =
        object : DialogUtils.DialogButtonClickListener {
            override fun onYesClicked() {
                showDialogueOrGoToVV()
            }
        }

    companion object {
        val TAG: String = "HcaTermsAndConditionsFragment"
        val CONTAINER_ID: String = "containerID"
        @JvmStatic
        fun newInstance(containerId: Int): HcaTermsAndConditionsFragment {
            val fragment = HcaTermsAndConditionsFragment()
            val args = Bundle()
            args.putInt(CONTAINER_ID, containerId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shared by every error dialog: OK closes this fragment and then notifies the session event
     * handler, and the safe call skips the notification when no handler is set.
     */
    var dialogCallback: DialogUtils.DialogButtonClickListener =
        object : DialogUtils.DialogButtonClickListener {
            override fun onYesClicked() {
                dismiss()
                VVSessionController.vvEventHandler?.onError()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so back presses and outside touches never close the dialog; it
        // leaves only through accept, decline, a started visit or an error dialog.
        isCancelable = false
        super.onCreate(savedInstanceState)
        arguments?.let {
            containerID = it.getInt(CONTAINER_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        // The orientation is locked to portrait again on every resume.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Restores accessibility, because the decline path marks this view NO_HIDE_DESCENDANTS
        // while another dialog is shown over it.
        view!!.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to requireActivity rather than this fragment, so the invite URL, member identity
        // and terms LiveData read below come from the activity-wide instance and outlive this
        // dialog.
        hcaViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory.getInstance(activity.application)
        )[HcaViewModel::class.java]
        val binding: FragmentHcaTermsAndConditionsBinding? = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_hca_terms_and_conditions,
            container,
            false
        )
        // Gives the layout's binding expressions access to the view model.
        binding?.hcaViewModel = hcaViewModel

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is sent before the observers attach; LiveData hands its latest value to an
        // observer when it registers, so a fast response is still delivered to observeTacContent.
        hcaViewModel.getTacContent(LangUtil.getCurrentLanguage(requireContext()))
        // The spinner and its overlay stay visible until the terms content arrives or an error
        // handler changes them.
        requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility = View.VISIBLE
        observeErrorsInTacFrag()
        observeTacContent()
        observeIsTacConfirmed()
        observeAgreementResponse()
        observeIfAdhocVvIsStarted()
    }

    /**
     * Null values are ignored; the body text is read from the view model's _tacContentResponseLive
     * value rather than from the lambda argument, and both progress views are then hidden.
     */
    fun observeTacContent() {
        hcaViewModel.tacContentResponseLive.observe(
            viewLifecycleOwner,
            Observer<TacContentResponse?> { tacContentResponse: TacContentResponse? ->
                tacContentResponse?.let {
                    tacText = hcaViewModel._tacContentResponseLive.value!!.tncGuestFlowBody
                    val tvBottomMessage: TextView =
                        requireView().findViewById(R.id.tv_hca_tac_bottom_message)
                    tvBottomMessage.text = tacText
                    requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility =
                        View.GONE
                    requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility =
                        View.GONE
                }
            }
        )
    }

    fun observeIsTacConfirmed() {
        // A null value is ignored; true means accept and false means decline.
        hcaViewModel.isTacConfirmed.observe(viewLifecycleOwner, Observer { aBoolean ->
            aBoolean?.let {
                if (aBoolean) {
                    // Both buttons are disabled so the agreement is not submitted twice while the
                    // request runs.
                    requireView().findViewById<Button>(R.id.btn_decline_tac_screen).isEnabled =
                        false
                    requireView().findViewById<Button>(R.id.btn_accept_tac_screen).isEnabled =
                        false
                    requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility =
                        View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility =
                        View.VISIBLE
                    val token: String? =
                        hcaViewModel._inviteURLResponseLive?.value?.config?.token?.pingToken?.accessToken
                    val userId: String? =
                        hcaViewModel._memberIdentityResponseLive?.value?.token
                    // If either the ping access token or the member identity token is missing, no
                    // request is made and the spinner stays up with the buttons disabled.
                    if (token != null && userId != null) {
                        hcaViewModel.getUserAgreement(token, userId)
                    }
                } else if (aBoolean.not()) {
                    // Dismisses first, then shows the decline prompt on the activity's
                    // supportFragmentManager, so the prompt is not tied to this closing dialog.
                    dismiss()
                    if (aBoolean) {
                        val hcaDeclinePrompt =
                            HcaDeclineIdentityFragment.newInstance(containerID!!)
                        hcaDeclinePrompt.show(
                            (activity as FragmentActivity).supportFragmentManager,
                            HcaDeclineIdentityFragment.TAG
                        )
                        view?.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    } else {
                        activity
                        val hcaDeclinePrompt =
                            HcaDeclineIdentityFragment.newInstance(containerID!!)
                        hcaDeclinePrompt.show(
                            (activity as FragmentActivity).supportFragmentManager,
                            HcaDeclineIdentityFragment.TAG
                        )
                        view?.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    }
                    view?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
        })
    }

    /**
     * Reacts only to true; false and null leave the dialog as it is.
     */
    fun observeIfAdhocVvIsStarted() {
        hcaViewModel.isAdhocVVStartedFromTAC
            .observe(viewLifecycleOwner, Observer { aBoolean: Boolean? ->
                if (aBoolean == true) {
                    dismiss()
                    requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility =
                        View.GONE
                    requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility =
                        View.GONE
                }
            })

    }

    /**
     * The check also passes when the response itself is null, since a null response gives null
     * errors; for example, a null value or a response without errors both go on to
     * showDialogueOrGoToVV.
     */
    fun observeAgreementResponse() {
        hcaViewModel.agreementResponseLive.observe(viewLifecycleOwner,
            Observer<AgreementResponse?> { agreementResponse: AgreementResponse? ->
                if (agreementResponse?.errors == null) {
                    showDialogueOrGoToVV()
                }
            })
    }

    /**
     * Shows the new visit invitation dialog if the ping invite notification is active,
     * otherwise starts the adhoc visit.
     */
    private fun showDialogueOrGoToVV() {
        // check if the notification is active then show dialog else go to adhoc
        val notificationManager =
            activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val activeNotifications =
            notificationManager?.activeNotifications as Array<StatusBarNotification>
        // Becomes true if any active notification has the foreground service id; for example, with
        // two active notifications where one carries that id, the invitation dialog is shown
        // instead of starting the visit.
        var isNewVisitDBEntryPresent = false
        activeNotifications.forEach {
            // id of the ping invite notification
            if (it.id == RefreshTokenService.NOTIFICATION_ID_FOREGROUND_SERVICE) {
                isNewVisitDBEntryPresent = true
            }
        }
        if (!isNewVisitDBEntryPresent) {
            getTokenAndStartAdhocVV()
        } else {
            // On OK, newVisitListener repeats this check instead of starting the visit directly.
            DialogUtils.showOkDialog(
                activity,
                activity.getString(R.string.new_visit_invitation_title),
                activity.getString(R.string.new_visit_invitation_text),
                false,
                newVisitListener
            )
        }
    }

    /**
     * Requests a conference token with the ping access token and the member identity token.
     */
    fun getTokenAndStartAdhocVV() {
        hcaViewModel._inviteURLResponseLive?.let { it ->
            val token: String? =
                it.value?.config?.token?.pingToken?.accessToken
            val userId: String? =
                hcaViewModel._memberIdentityResponseLive?.value?.token
            // When either token is missing, nothing is requested and no error dialog appears.
            if (token != null && userId != null) {
                hcaViewModel.getConferenceToken(token, userId)
            }
        }
    }

    /**
     * msg is a string resource id; OK runs dialogCallback, which dismisses this fragment and
     * signals onError.
     */
    fun showDialogMessage(msg: Int) {
        DialogUtils.showOkDialog(activity, null, msg, false, dialogCallback)
    }

    /**
     * Observes the view model errors and shows the matching error dialog.
     * A failure with code 21 is shown with the visit ended title.
     */
    fun observeErrorsInTacFrag() {
        // The observer only acts when contentIfNotHandled returns a non-null result.
        hcaViewModel.errorMesssage.observe(
            viewLifecycleOwner
        ) { errorMessage: Event<out ResponseResult>? ->
            errorMessage?.contentIfNotHandled?.let {
                when (it) {
                    is ResponseResult.ServiceError -> {
                        // The overlay is left visible while the spinner is hidden, so the screen
                        // stays covered behind the error dialog, whose OK dismisses this fragment.
                        requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility =
                            View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility =
                            View.GONE
                        Log.info { it.toString() }
                        showDialogMessage(
                            HcaErrorMessages.getErrorMessages(
                                it.error.code?.toInt() ?: 0
                            )
                        )
                    }

                    is ResponseResult.Failure -> {
                        requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility =
                            View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility =
                            View.GONE
                        Log.info { it.toString() }
                        // For example, code "21" shows the message under the visit-ended title,
                        // while code "5" or a null code shows an untitled dialog.
                        if (it.responseFailure.code != null && it.responseFailure.code!!.toInt() == 21) {
                            showDialogMessageWithTitle(
                                R.string.kp_unscheduled_visit_has_ended_title,
                                HcaErrorMessages.getErrorMessages(
                                    it.responseFailure.code?.toInt() ?: 0
                                )
                            )
                        } else {
                            showDialogMessage(
                                HcaErrorMessages.getErrorMessages(
                                    it.responseFailure.code?.toInt() ?: 0
                                )
                            )
                        }
                    }

                    else -> {
                        // Any other result type shows the generic system error message with the
                        // same dismiss-and-report callback.
                        requireView().findViewById<FrameLayout>(R.id.fl_progress_bar_2).visibility =
                            View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.pb_tac_screen).visibility =
                            View.GONE
                        Log.info { it.toString() }
                        DialogUtils.showOkDialog(
                            activity,
                            null,
                            R.string.kp_system_error_2,
                            false,
                            dialogCallback
                        )
                    }
                }
            }
        }
    }

    /**
     * Both title and errorMessages are string resource ids, and OK goes through dialogCallback
     * like the untitled variant.
     */
    private fun showDialogMessageWithTitle(title: Int, errorMessages: Int) {
        DialogUtils.showOkDialog(activity, title, errorMessages, false, dialogCallback)
    }

}
