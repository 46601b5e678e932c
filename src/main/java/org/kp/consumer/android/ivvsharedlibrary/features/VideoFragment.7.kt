package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.survey.SurveyFragment
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AccessibilityUtil
import org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom.WaitingRoomFragment
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.SurfaceViewRenderer

class VideoFragment: BaseFragment(), PeerConnectionClient.PeerConnectionEvents,
    AppRTCClient.SignalingEvents, IVideoFragment {
    private var callCount: Int = 0

    private lateinit var appAudioManager: AppAudioManager

    private lateinit var participantViewModel: ParticipantsViewModel

    private val participantsUUIDJoinedQueue: Queue<String> = ConcurrentLinkedQueue()
    private var isManuallyVideoTurnedOff: Boolean = false

    private var isClinicianUnexpectedlyLeftAlertShown  = false

    private lateinit var activity: Activity

    private lateinit var viewModel: VideoViewModel

    private var peerConnectionClient: PeerConnectionClient? = null

    private var dialog: AlertDialog? = null

    var isScreenShared: Boolean = false

    companion object{
        private lateinit var FIVE_STAR_TAG : String
    }

    private fun performParticipantsCheck(participants: List<Participant>) {

        // callCount resets only on a non-empty list, so empty updates keep it.
        if(participants.size != 0)
            callCount=0

        // The first event that contains the chair only marks the provider as joined. Media is
        // restored only on later events with more than one participant, after providerHasJoined is
        // already true.
        if(participantViewModel.doesChairExits(participants)) {
            if (participants.size > 1) {
                if (!viewModel.providerHasJoined) {
                    //First time participant join event received due to provider on boarding  stop showing the on board screen
                } else {
                    // A chair reappearing after an unexpected-leave alert dismisses that alert and
                    // shows the remote video again.
                    if (isClinicianUnexpectedlyLeftAlertShown) {
                        dialog?.dismiss()
                        val remoteVideoView = requireView().findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view)
                        remoteVideoView.visibility = View.VISIBLE
                        isClinicianUnexpectedlyLeftAlertShown = false
                    }
                    // Video and mic are restarted only if the user did not turn them off by hand,
                    // so a rejoin never overrides the user's choice.
                    if (!isManuallyVideoTurnedOff) {
                        peerConnectionClient?.startVideoSource()
                    }
                    if (!isManuallyMicMuted) {
                        peerConnectionClient?.setAudioEnabled(true)
                    }
                    appAudioManager.unMuteAll()
                    peerConnectionClient?.startTimer()
                }
            }
            viewModel.providerHasJoined = true
        } else {
            // While the survey is open, losing the chair must not bring the waiting room back over
            // it.
            if(!viewModel.insideTheSurvey)
                showWaitingFragment()
         }


        //Hide the waiting room fragment once the chair has joined, unless the survey is open
        if (participantViewModel.doesChairExits(participants) && !viewModel.insideTheSurvey) {
            hideWaitingFragment()
        }

        // Joined UUIDs queued earlier are polled here. A UUID with no matching participant is
        // dropped without a toast.
        if(!participantsUUIDJoinedQueue.isEmpty()){
            for(participantUUID in participantsUUIDJoinedQueue) {
                val participant = participantViewModel.getUserFromID(participantsUUIDJoinedQueue.poll());
                participant?.let {
                    showToast(getString(R.string.kp_vv_joined, it.name))
                }
            }
        }
    }

    private fun deleteParticipantEvent(uuid: String, isUserExistInTheConference : Boolean) : Boolean{
        participantViewModel.participantList?.forEach {
            if (it.uuid == uuid) {
                showToast(getString(R.string.kp_vv_left, it.name))
                val chatTab = requireView().findViewById<RadioButton>(R.id.chatTab)
                // Chat is told about the departure only when the chat tab is selected. A toast is
                // shown either way.
                if (chatTab.isChecked) {
                    viewModel._partipantLeftChat.postValue(Event(it))
                }
            }
        }
        return participantViewModel.deleteParticipant(uuid)
    }

    private fun closeProgress(){
        val loadingKP = requireView().findViewById<ProgressBar>(R.id.progressCircular)
        loadingKP?.visibility = View.GONE
    }

    private fun shouldChatShow(): Boolean {
        val region : String? = viewModel.conferenceResponse?.appointment?.region
        val visitType : String? = viewModel.conferenceResponse?.appointment?.visitType
        // The config maps a region to the visit types that have chat disabled, so chat is hidden
        // only when this region's list contains this visit type. With a map of region "A" to
        // ["x"], region "A" with visit type "x" gives false. Any null along the chain shows chat.
        return !(viewModel.conferenceResponse?.webConfig?.httpConfig?.chatDisableRegionTypes?.get(region)?.contains(visitType) ?: false)
    }

    private fun showOrSkipSurvey() {
        val workFragment = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
        // While the work fragment is visible, the user leaves the conference directly and no
        // survey is offered.
        if (workFragment.visibility == View.VISIBLE) {
            Log.info({ "REQ - show/skip survey ( acceptedChatInvite = false, isChatInviteReceived = false)" })
            leaveConference()
        } else {
            if (viewModel.shouldSkipSurvey()) {
                closeProgress()
                viewModel.showThanksAlertDialog()
            } else {
                showViewVisibility(requireView().findViewById<AppBarLayout>(R.id.video_topbar_layout))
                goHome()
                viewModel.insideTheSurvey = true
                val tag = FIVE_STAR_TAG
                // Checking the tag keeps a repeated call from stacking a second survey fragment.
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    childFragmentManager
                        .beginTransaction()
                        .add(R.id.survey_fragment, SurveyFragment(), tag)
                        .addToBackStack(tag)
                        .commit()
                }
                initSkipButton()

                closeProgress()
            }
            // The video and tab views leave accessibility focus while the survey or thanks alert
            // is up.
            AccessibilityUtil.setAccessibilityForVideoViews(requireView(), isAccessibilityOn = false)
            AccessibilityUtil.setAccessibilityForTabs(requireView(), isAccessibilityOn = false)
        }
    }

    fun isInSurvey(): Boolean {
        return viewModel.insideTheSurvey
    }

    private fun initSkipButton() {
        requireView().findViewById<Button>(R.id.skip_survey)?.let {
            it.visibility = View.VISIBLE
        }
        val am = (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE)) as AccessibilityManager
        // Focus is moved to the skip button only when accessibility is on, so screen-reader users
        // land on it first.
        if (am.isEnabled) {
            val skip_survey: Button = requireView().findViewById(R.id.skip_survey)
            skip_survey.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        requireView().findViewById<Button>(R.id.skip_survey)?.setOnClickListener {
            viewModel.showThanksAlertDialog()
        }
    }

    fun userRequestedNewVideoVisit() {
        viewModel.newConferenceRequest()
    }

    private fun removeWaitingRoomFragment() {

        // The waiting room may sit in the activity's manager or in this fragment's child manager,
        // so both are searched and cleared.
        val fragmentInParent = (activity as FragmentActivity).supportFragmentManager
            .findFragmentByTag(WaitingRoomFragment.TAG)
        if (fragmentInParent != null) {
            (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                .remove(fragmentInParent).commit()
        }

        val fragmentInChild = childFragmentManager.findFragmentByTag(WaitingRoomFragment.TAG)
        if (fragmentInChild != null) {
            childFragmentManager
                .beginTransaction()
                .remove(fragmentInChild)
                .commit()
        }
    }

    override fun onDestroyView() {
        // Audio and resources are released before super.onDestroyView() while the views still
        // exist.
        appAudioManager.stop()
        stopRefreshService()
        freeAllResources()
        stopBandwidthView()
        super.onDestroyView()
    }

    fun showToast(msg: String) {
        val toast = Toast(activity)
        val inflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val toastView = inflater.inflate(R.layout.toast_view, null)
        toast.view = toastView
        val text = toastView.findViewById<TextView>(R.id.custom_toast_view)
        text.text = msg
        // The toast sits 120 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 120)
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }

    private lateinit var countDownTimerThankYouAlert: CountDownTimer
    fun showThanksAlert() {
        isThanksAlertShown = true
        stopSelfView()
        val title = resources.getString(R.string.kp_thanks_title)
        val message = resources.getString(R.string.kp_thanks_msg)
        // Any earlier dialog is dismissed first so only the thanks dialog stays open.
        dialog?.dismiss()
        dialog = DialogUtils.showOkDialog(activity as Context, title, message, false, thanksCallback)
        // countDownTimerThankYouAlert must be initialised before this call, or the lateinit access
        // throws.
        countDownTimerThankYouAlert.start()
    }

    private var isManuallyMicMuted = false
    private var isThanksAlertShown = false
    private var thanksCallback: DialogUtils.DialogButtonClickListener? = null
}
