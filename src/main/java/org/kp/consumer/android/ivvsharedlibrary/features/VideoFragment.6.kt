package org.kp.consumer.android.ivvsharedlibrary.features

import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.util.ConnectionLiveData
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.ErrorMessages
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Role
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient

/**
 * Hosts the video visit screen and receives both peer-connection and signaling callbacks. Most UI
 * state here is driven by one-shot Event values from VideoViewModel and ParticipantsViewModel.
 */
class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents, AppRTCClient.SignalingEvents, IVideoFragment{

    /**
     * Must be assigned before participantViewModel.errorMesssage can fire. Otherwise the retry
     * path throws UninitializedPropertyAccessException.
     */
    private lateinit var countDownTimerParticipant: CountDownTimer
    var peerConnectionClient: PeerConnectionClient? = null
    var isConnected = false
    private var isFailed = false
    var dialog: AlertDialog? = null
    lateinit var viewModel: VideoViewModel
    /**
     * Once set by the callEnded observer, later callEnded events no longer open the survey flow.
     */
    var shouldHoldMessgageNotDisplay = false
    private val showExpireMessageObservable = MutableLiveData<Event<Unit>>()
    private var isThanksAlertShown = false
    lateinit var participantViewModel: ParticipantsViewModel
    private var isScreenShared = false
    var isHome = false

    /**
     * Every observer is bound to viewLifecycleOwner, so it only runs while the view is at least
     * STARTED and requireView() returns a view. viewModel and participantViewModel must be
     * initialised before this is called. Reading contentIfNotHandled marks an Event as handled, so
     * a condition that reads it consumes the event even when the branch is skipped.
     */
    private fun setupObservers() {

        ConnectionLiveData(requireContext()).observe(viewLifecycleOwner,
            Observer<Boolean?> { isConnected ->
                if (isConnected != null) {
                    if (isConnected) {
                        requireView().findViewById<LinearLayout>(R.id.networkBanner).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.networkBanner).visibility =
                            View.VISIBLE
                        // Text auto-sizes between 1 and 17 dip in 1 dip steps, so the banner
                        // message fits on one line at any width.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(requireView().findViewById<TextView>(R.id.networkBannerTextView), 1, 17, 1, TypedValue.COMPLEX_UNIT_DIP)
                    }
                }
            })

        viewModel.leaveConferenceEvent.observe(viewLifecycleOwner, Observer { leaveEvent ->
            leaveEvent?.contentIfNotHandled?.let { message ->
                Log.info({ "Leave conference event received" })
                // Only a leave request tagged with this fragment's TAG, made while connected, goes
                // to the survey. Any other leave runs the full teardown below.
                if (message == TAG && isConnected) {
                    hideWaitingFragment()
                    val fragmentLayout =
                        requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
                    // The survey is offered only when no work fragment is covering the screen.
                    if (fragmentLayout != null && fragmentLayout.visibility == View.GONE) {
                        showOrSkipSurvey()
                    }
                } else {
                    // Teardown order: the waiting room goes first, then the refresh service and
                    // the session data. The host is told through didEndVV only after that.
                    removeWaitingRoomFragment()
                    stopRefreshService()
                    clearFragmentAndData()
                    VVSessionController.vvEventHandler?.run {
                        didEndVV()
                    }
                }
            }
        })

        viewModel.sdp.observe(viewLifecycleOwner, Observer { sdp ->
            sdp?.contentIfNotHandled?.let { peerConnectionClient?.setLocalDescription(it) }
        })

        viewModel.newCandidateEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled
        })

        viewModel.dialogCloseEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                closeProgress()
            }
        })

        participantViewModel.dialogCloseEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                closeProgress()
            }
        })

        viewModel.loadViewEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                // Creating the offer produces the SDP that the sdp observer above passes to
                // setLocalDescription.
                peerConnectionClient?.createOffer()
            }
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            event?.let { result ->
                result.contentIfNotHandled?.let {
                    // Every error branch reports onError and dismisses any open dialog before
                    // replacing it, so dialog only ever references the newest one. A missing error
                    // code maps to message code 0.
                    if (it is ResponseResult.ServiceError) {
                        VVSessionController.vvEventHandler?.onError()
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkCancelDialog(
                            activity,
                            null,
                            ErrorMessages.getErrorMessages(it.error.code?.toInt() ?: 0),
                            false, dialogCallback
                        )
                    } else if (it is ResponseResult.Failure) {
                        VVSessionController.vvEventHandler?.onError()
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkCancelDialog(
                            activity,
                            null,
                            ErrorMessages.getErrorMessages(it.responseFailure.code?.toInt() ?: 0),
                            false, dialogCallback
                        )
                    } else {
                        VVSessionController.vvEventHandler?.onError()
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkCancelDialog(
                            activity,
                            null,
                            getString(R.string.kp_system_error_2),
                            false, dialogCallback
                        )
                    }
                }
            }
        })

        showExpireMessageObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                // The expiry dialog is suppressed once the thanks alert has shown or while the
                // survey is open.
                if (!isThanksAlertShown) {
                    if (viewModel.insideTheSurvey.not()) {
                        showExpireDialog()
                    }
                }
            }
        })

        viewModel.showUnreadMessagesBadge.observe(viewLifecycleOwner, Observer { showBadge ->
            if (showBadge != null) {
                // showBadge is applied only while badgeShouldShow is true. Otherwise the update is
                // dropped, not deferred.
                if (viewModel.badgeShouldShow) {
                    showNewChatMessageBadge(showBadge)
                }
            }
        })

        viewModel.callEnded.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                // Only the first callEnded is acted on, because shouldHoldMessgageNotDisplay is
                // set below. A failed session never opens the survey from here.
                if (!isThanksAlertShown && !shouldHoldMessgageNotDisplay) {
                    if (!isFailed) {
                        dialog?.dismiss()
                        shouldHoldMessgageNotDisplay = true
                        isThanksAlertShown = false
                        isConnected = false
                        AnalyticsUtil.logMeetingEndedEvent()
                        showOrSkipSurvey()
                    }
                }
            }
        })

        viewModel.onHoldObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { model ->
                    val user = participantViewModel.getUserFromID(model.senderUUID)
                    // Falls back to the origin text when the sender is not in the participant
                    // list.
                    val userName = user?.name ?: model.origin
                    // Hold notices are not shown while the waiting room is visible.
                    if (!viewModel.isWaitingRoomVisible) {
                        showToast("$userName ${resources.getString(R.string.kp_hold_msg)}")
                    }
                }
            }
        })

        viewModel.onBandwidthObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { model ->
                    val user = participantViewModel.getUserFromID(model.senderUUID)
                    val userName = user?.name ?: model.origin
                    showSnack(
                        getString(
                            R.string.kp_packets_lost_for_other,
                            userName
                        ), R.color.kp_dark_indigo
                    )
                }
            }
        })

        viewModel.onMultiBandwidthObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    showSnack(
                        getString(
                            R.string.kp_packets_lost_for_other_multi),
                            R.color.kp_dark_indigo
                    )
                }
            }
        })

        viewModel.onDismissBandwidthObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    val view = requireView().findViewById<TextView>(R.id.networkLowTvOthers)
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                }
            }
        })

        viewModel.muteObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { isMuted ->
                    requireView().findViewById<CheckBox>(R.id.audio).isChecked = isMuted
                }
            }
        })

        viewModel.startDismissBandwidthHandler.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    startDismissBandwidthHandler()
                }
            }
        })

        viewModel.restartDismissBandwidthHandler.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                   restartDismissBandwidthHandler()
                }
            }
        })

        viewModel.onPresentationObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    if (it) {
                        // On any tab other than home, the user is alerted first instead of being
                        // switched straight to the shared screen.
                        if (!requireView().findViewById<RadioButton>(R.id.homeTab).isChecked) {
                            showScreenSharingInProgressAlert()
                        } else {
                            setScreenSharingValues()
                        }
                    } else {
                        // Stopping only acts if an image was received, which is when
                        // onPresentationImageObservable set the flag.
                        if (isScreenShared()) {
                            setScreenShared(false)
                            // The flag has just been cleared, so this always hides the orientation
                            // button.
                            requireView().findViewById<ImageView>(R.id.presentation_screen_orientation).visibility = if (isScreenShared()) View.VISIBLE else View.GONE
                            configurePresentation(shouldShowPresentation = false,
                                presentationOnOrientation = false)
                            if (isHome) {
                                // Orientation is released only when on home. On other tabs the
                                // current request is kept.
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            }
                            requireView().findViewById<RadioGroup>(R.id.tabs)?.let {
                                it.visibility = View.VISIBLE
                            }
                            // The help tab keeps the title hidden after the tabs reappear.
                            if (requireView().findViewById<RadioButton>(R.id.helpTab).isChecked) {
                                viewModel._hideTitle.value = Event(Unit)
                            }

                        }
                    }
                }
            }
        })

        viewModel.onPresentationImageObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                setScreenShared(true)
            }
        })

        viewModel.participantsEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { participantsRequest ->
                    if (participantsRequest.event == "participant_delete") {
                        // A delete triggers a refetch only when deleteParticipantEvent reports
                        // that something changed.
                        if (deleteParticipantEvent(participantsRequest.uuid, false)) {
                            participantViewModel.getParticipants(participantsRequest.uuid)
                        }
                    } else if (participantsRequest.event == "participant_update") {
                        // A participant_update event must carry isMuted; a null value throws here.
                        // A refetch happens only when the mute state was updated.
                        if (participantViewModel.updateParticipantMute(
                                participantsRequest.uuid,
                                participantsRequest.isMuted!!
                            )
                        ) {
                            participantViewModel.getParticipants(participantsRequest.uuid)
                        }
                    } else {
                        // Any other event type always refetches that participant.
                        participantViewModel.getParticipants(participantsRequest.uuid)
                    }
                    Log.info({ "Participants event handled" })
                }
            }
        })

        viewModel.chatToastMessage.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { message ->
                    var displayMessage = ""

                    // If several participants share the UUID, the last match sets the message. The
                    // name is trimmed and given a trailing period, for example "Ann" becomes
                    // "Ann.". A null name stays null.
                    if (shouldChatShow()) {
                        participantViewModel.participantList?.run {
                            for (participant in this) {
                                if (message.senderUUID.equals(
                                        participant.uuid,
                                        ignoreCase = true
                                    )
                                ) {
                                    Log.error({ "Chat message sender matched a participant" })
                                    val displayName =
                                        if (participant.name?.endsWith(".") == false) {
                                            "${participant.name?.trim()}."
                                        } else participant.name?.trim()
                                    displayMessage =
                                        getString(R.string.kp_new_chat_message, displayName, message.messageBody)
                                }
                            }
                        }
                        val view: FrameLayout = requireView().findViewById(R.id.chat_fragment)
                        // The toast is skipped while the chat panel is open, since the message is
                        // already visible there.
                        if (view.visibility != View.VISIBLE) {
                            showToast(displayMessage)
                        }
                    }
                }
            }
        })

        participantViewModel.participantsListWaitingCheck.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { participants ->
                    performParticipantsCheck(participants)
                }
            }
        })


        viewModel.participantJoinEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { participantAnnouncementEvent ->
                participantViewModel.participantList?.run {
                    // isMute stays true only when the announced UUID is not yet in the participant
                    // list. That UUID is then queued in the joined queue instead of being logged
                    // now.
                    if (participantAnnouncementEvent.event == "participant_update" || participantAnnouncementEvent.event == "participant_create") {
                        var isMute = true
                        for (participant in this){
                            if (participant.uuid == participantAnnouncementEvent.uuid){
                                isMute = false
                                participantViewModel.checkAndLogAudioSdkEvent(participant, participantAnnouncementEvent.event)
                            }
                        }
                        if (isMute) {
                            getParticipantsUUIDJoinedQueue().offer(participantAnnouncementEvent.uuid)
                        }
                    } else if (participantAnnouncementEvent.event == "participant_delete") {
                        // Each matching participant gets a "left" toast and an audio SDK log
                        // entry.
                        for (participant in this){
                            if (participant.uuid == participantAnnouncementEvent.uuid){
                                participantViewModel.checkAndLogAudioSdkEvent(participant, participantAnnouncementEvent.event)
                                showToast(
                                    getString(
                                        R.string.kp_vv_left,
                                        participant.name
                                    )
                                )
                            }
                        }
                    }
                }
            }
        })

        viewModel.leaveFromVisit.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { leaveConference() }
            }
        })

        viewModel.hideTabs.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    requireView().findViewById<RadioGroup>(R.id.tabs)?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        })

        viewModel.hideTitle.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    hideViewVisibility(
                        requireView().findViewById<ImageView>(R.id.logoView),
                        requireView().findViewById<AppBarLayout>(R.id.video_topbar_layout)
                    )
                }
            }
        })

        viewModel.updateMessageRole.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { chatModel ->
                    for (participant in participantViewModel.participantList) {
                        if (chatModel.senderUUID == participant.uuid) {
                            // Provider, consulting clinician and provider nurse share the doctor
                            // icon, and the two dial roles share the call-in icon. Member proxy
                            // and every unrecognised role fall back to secondary_patient.
                            chatModel.roleIconResourceId =
                                if (participant.role == Role.PROVIDER.role
                                    || participant.role == Role.CONSULTING_CLINICIAN.role
                                    || participant.role == Role.PROVIDER_NURSE.role
                                ) {
                                    R.drawable.doctor_icon
                                } else if (participant.role == Role.DIAL_IN.role || participant.role == Role.DIAL_OUT.role) {
                                    R.drawable.call_in_user
                                } else if (participant.role == Role.PATIENT.role) {
                                    R.drawable.primary_patient
                                } else if (participant.role == Role.MEMBER_PROXY.role) {
                                    R.drawable.secondary_patient
                                } else {
                                    R.drawable.secondary_patient
                                }
                        }
                    }
                }
            }
        })

        viewModel.showThanksAlertObserver.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    showThanksAlert()
                }
            }
        })

        viewModel.showExitVVFirstAlertObserver.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    showExitVVAlert()
                }
            }
        })

        viewModel.setupVV.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    viewModel.conferenceResponse?.let {
                        // The appointment ID is sent to crash reporting once per session. The
                        // analytics-started flag blocks repeats on later setupVV events.
                        if (!getAnalyticsStarted()) {
                            VVSessionController.vvCrashReportingLogHandler?.crashReportingCustomValue(
                                "VideoVisit_appID",
                                it.appointment.id
                            )
                            setAnalyticsStarted(true)
                        }
                    }

                    // Views are built only on the first setupVV. Later events only refresh the
                    // chat tab visibility.
                    if (!viewModel.areViewsInit) {
                        initViews()
                    }

                    if (!shouldChatShow()) {
                        requireView().findViewById<RadioButton>(R.id.chatTab)?.let {
                            it.visibility = View.GONE
                        }
                    }
                }
            }
        })

        participantViewModel.errorMesssage.observe(viewLifecycleOwner, Observer { event ->
            if ((event?.contentIfNotHandled != null) && getCallCount() < 3) {
                setCallCount(getCallCount() + 1)
                countDownTimerParticipant.cancel()
                countDownTimerParticipant.start()
            }
        })

        viewModel.joinConferenceEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    setJoinedConference(true)
                }
            }
        })
    }
 }
