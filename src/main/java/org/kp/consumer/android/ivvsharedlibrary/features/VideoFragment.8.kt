package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.features.help.AnswerFragment
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom.WaitingRoomFragment
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.SurfaceViewRenderer

class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents,
        AppRTCClient.SignalingEvents,

        IVideoFragment {
    var dialog: AlertDialog? = null
    lateinit var activity: Activity
    private var newVideoStarted = false
    private var isClinicianUnexpectedlyLeftAlertShown = false
    private var isScreenShared = false
    private var userChangedOrientation = false
    var peerConnectionClient: PeerConnectionClient? = null
    private var isAlreadyLanded = false
    private lateinit var appAudioManager: AppAudioManager
    lateinit var participantViewModel: ParticipantsViewModel
    var isVideoOn = false
    lateinit var viewModel: VideoViewModel
    var token: String? = null
    private var containerId: Int? = null
    var shouldHoldMessgageNotDisplay = false


    /**
     * Locks portrait, mutes audio, stops local video and hides the full-screen view before
     * deciding where to go. With an empty participant list nothing navigates; otherwise navigation
     * happens only after the alert below or when a chair exists.
     */
    override fun showWaitingFragment() {
        Log.info { "showWaitingFragment" }
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        appAudioManager.muteAll()
        peerConnectionClient?.stopVideoSource()
        val mFullScreenVideo = requireView().findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view)
        mFullScreenVideo.visibility = View.INVISIBLE
        stopSelfAudio()

        val waitingRoomFragment: Fragment? = childFragmentManager.findFragmentByTag(WAITING_ROOM_FRAGMENT)

            if (participantViewModel.participantList.isNotEmpty()) {
                if (viewModel.providerHasJoined) {
                    val  workLayout = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)

                    if (workLayout.visibility == View.GONE) {
                        // Dismissing first keeps `dialog` holding only the newest alert, so no
                        // earlier one is left on screen untracked.
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkDialog(requireContext(), resources.getString(R.string.kp_unable_to_acquire_host_title), resources.getString(R.string.kp_unable_to_acquire_host), false, object : DialogUtils.DialogButtonClickListener {
                            override fun onYesClicked() {
                                isClinicianUnexpectedlyLeftAlertShown = false
                                // Navigation waits for OK; the early return below skips the chair
                                // check.
                                navigateToWaitingRoom(waitingRoomFragment)
                            }
                        })
                        // Set after showing and cleared in the OK callback, so it is true only
                        // while this alert is open.
                        isClinicianUnexpectedlyLeftAlertShown = true
                        return
                    }
                }

                if (participantViewModel.doesChairExits(participantViewModel.participantList.toMutableList())) {
                    navigateToWaitingRoom(waitingRoomFragment)
                }
            }
    }

    private fun navigateToWaitingRoom(waitingRoomFragment: Fragment?) {
        viewModel.setWaitingRoomVisible(true)
        val workLayout = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
        workLayout.visibility = View.VISIBLE
        // Local copy of the mutable property so the null check smart-casts for the call below.
        val token = token
        // A new WaitingRoomFragment needs both a token and containerId; with a null containerId
        // nothing happens and nothing is logged.
        if (waitingRoomFragment == null) {
            if (token != null) {
                containerId?.let { containerId ->
                    childFragmentManager.beginTransaction().replace(R.id.work_fragment_layout, WaitingRoomFragment.newInstance(token, containerId, isAlreadyLanded), WAITING_ROOM_FRAGMENT).commit()
                    isAlreadyLanded = true
                }
            } else {
                Log.error { "No token is available" }
            }
        } else {
            // Throws ClassCastException if the tag is bound to any other fragment type.
            val fragment = waitingRoomFragment as WaitingRoomFragment
            fragment.hasNavigated = false
            val waiting_topBarLayout = requireView().findViewById<AppBarLayout>(R.id.waiting_topbar_layout)
            waiting_topBarLayout?.visibility = View.VISIBLE
            fragment.openCamera()
        }
    }

    override fun gotToAnswer(css: String, answer: String) {
        val answerFragment = AnswerFragment.newInstance(css,answer)
        showViewVisibility(requireView().findViewById<ImageView>(R.id.fragment_back_button))
        val am = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Focus and description change only when accessibility is enabled, so other users see no
        // focus jump.
        if(am.isEnabled){
            requireView().findViewById<ImageView>(R.id.fragment_back_button).contentDescription = getString(R.string.kp_help_back)
            requireView().findViewById<ImageView>(R.id.fragment_back_button).requestFocusFromTouch()
        }
        titleVisibilityAndText(R.string.kp_help)
        // Added to the back stack so back returns to the previous help content.
        childFragmentManager.beginTransaction().replace(R.id.help_fragment,answerFragment, HELP_ANSWER).addToBackStack(HELP_ANSWER).commit()
    }
    override fun hideWaitingFragment() {
      val workLayout = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
        // GONE means the waiting room is already hidden, so repeat calls do nothing.
        if (workLayout.visibility == View.GONE) return
        viewModel.setWaitingRoomVisible(false)
        // The fragment may be missing, so every call on it is null-safe.
        val fragment = childFragmentManager.findFragmentByTag(WAITING_ROOM_FRAGMENT) as WaitingRoomFragment?
        fragment?.stopPRLHandler()
        fragment?.closeCamera()
        dialog?.dismiss()
        fragment?.closeDialog()
        requireView().findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).apply {
            visibility = View.VISIBLE
        }
        isVideoOn = false
        restartMedia()
        val parentFragment: Fragment? = this.parentFragment
        parentFragment?.childFragmentManager?.popBackStack()

        // Setting GONE is what the guard above and the host-lost check in showWaitingFragment
        // read.
        requireView().findViewById<FrameLayout>(R.id.work_fragment_layout).visibility = View.GONE
        appAudioManager.unMuteAll()
        requireView().findViewById<RadioGroup>(R.id.tabs).check(R.id.homeTab)
        val waiting_topBarLayout = requireView().findViewById<AppBarLayout>(R.id.waiting_topbar_layout)
        waiting_topBarLayout?.visibility = View.GONE
        peerConnectionClient?.startTimer()
        // Undoes the portrait lock set in showWaitingFragment.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (appAudioManager.currentAudioDevice == AppAudioManager.AudioDevice.BLUETOOTH || appAudioManager.currentAudioDevice == AppAudioManager.AudioDevice.BLUETOOTH) {
            appAudioManager.changeUserSelectedAudioDevice(AppAudioManager.AudioDevice.BLUETOOTH)
        }

    }

    private fun showScreenSharingInProgressAlert() {
        val screenShareInProgressTitle = R.string.kp_video_sharing_in_progress
        val screenShareInProgressContent = R.string.kp_navigate_to_shared_content
        DialogUtils.showOkCancelDialog(requireContext(), screenShareInProgressTitle, screenShareInProgressContent, false, object : DialogUtils.DialogButtonClickListener {
            override fun onYesClicked() {
                requireView().findViewById<RadioButton>(R.id.homeTab)?.isChecked = true
                setScreenSharingValues()
            }
        })
    }

    private fun setScreenSharingValues() {
        isScreenShared = true
        userChangedOrientation = false
        newVideoStarted = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        changeScreenShareIconForPortrait()
    }
    fun showNewChatMessageBadge(show: Boolean) {
        val topDrawable = if (show) {
            // With the chat tab selected, the blue notification variant is used.
            if (requireView().findViewById<RadioButton>(R.id.chatTab).isChecked) {
                ContextCompat.getDrawable(activity, R.drawable.chat_tab_blue_notification)
            } else {
                ContextCompat.getDrawable(activity, R.drawable.ic_chat_notification)
            }
        } else ContextCompat.getDrawable(activity, R.drawable.chat_selector)

        if (show) {
            requireView().findViewById<RadioButton>(R.id.chatTab).contentDescription = getString(R.string.kp_chat) +", "+ getString(R.string.kp_chat_new_message)
        } else {
            requireView().findViewById<RadioButton>(R.id.chatTab).contentDescription = getString(R.string.kp_chat)
        }

        topDrawable?.apply {
            // setCompoundDrawables draws using the drawable's bounds, so without them the icon
            // would draw at zero size.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            requireView().findViewById<RadioButton>(R.id.chatTab).setCompoundDrawables(null, topDrawable, null, null)
        }
        // The badge flag is cleared after every update, including show = true.
        viewModel.setBadgeShouldShow(false)
    }

    /**
     * Audio stops before resources are freed and the fragment is removed.
     */
    private fun clearFragmentAndData() {
        appAudioManager.stop()
        freeAllResources()
        stopRefreshService()
        removeVideoFragment()
    }

    fun setShouldHoldMessageNotDisplay(value:Boolean){
        shouldHoldMessgageNotDisplay = value
    }
}
