package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.content.BroadcastReceiver
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom.WaitingRoomFragment
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer

// Excerpt: this file shows part of the VideoFragment class. This part covers the
// service messages, bandwidth and refresh handling, dialogs, and conference teardown.
// Members declared in other parts of the class and used here:
//   fun showProgress()
//   private fun closeProgress()
//   private fun clearFragmentAndData()
class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents,
    AppRTCClient.SignalingEvents, IVideoFragment {


    private val TAG: String
    private var isMicOn = false
    private var isVideoOn = false

    private var dialog: AlertDialog? = null
    private var expireMessage: String? = null
    private var isManuallyMicMuted = false
    private var isManuallyVideoTurnedOff = false
    private lateinit var viewModel: VideoViewModel
    private var peerConnectionClient: PeerConnectionClient? = null
    private lateinit var participantViewModel: ParticipantsViewModel
    private var shouldHoldMessgageNotDisplay = false
    private var isConnected = false
    private var joinedConference = false
    private lateinit var activity: Activity
    var dialogCallback: DialogUtils.DialogButtonClickListener
    var thanksCallback: DialogUtils.DialogButtonClickListener
    var canExecute = true
    private var mSDP: SessionDescription? = null
    private val receiver: BroadcastReceiver

    /*Bandwidth Checker Service View*/
    var bandwidthRunnable: Runnable
    var bandwidthHandler: Handler?
    var shouldSendBandwidthMessage = false
    private val TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH: Long
    var sendBandwidthRunnable : Runnable
    var sendBandwidthHandler : Handler?


    private fun sendPauseMessageService() {
        if (viewModel.getConferenceResponse() !=null){
            participantViewModel.participantList?.let { participantsList ->

                val currentUser = viewModel.getCurrentUserFromList(participantsList)

                val userHandle = currentUser?.name
                if (userHandle == null) {
                    Log.error({ "Unable to send pause message: user name is null" })
                    return
                }

                val refreshService = viewModel.getRefreshTokenService()
                if (refreshService == null) {
                    Log.error({ "Unable to send pause message: refresh token service is null" })
                    return
                }

                // 10 is the connected state of the refresh token service
                if (refreshService.getState() != 10) {
                    return
                }


                refreshService.sendPauseMessage(userHandle)

            }
        }

    }

    private fun sendLowBandwidthMessageService() {
        if (viewModel.getConferenceResponse() !=null){
            participantViewModel.participantList?.let { participantsList ->


                val refreshService = viewModel.getRefreshTokenService()
                if (refreshService == null) {
                    Log.error({ "Unable to send bandwidth message: refresh token service is null" })
                    return
                }

                // Same state check as for the pause message; other states return without logging.
                if (refreshService.getState() != 10) {
                    return
                }

                // A missing current user or name skips the message without logging, unlike the
                // pause message.
                viewModel.getCurrentUserFromList(participantsList)?.name ?.let { userHandle->

                    refreshService.sendBandwidthMessage(userHandle)

                }

            }
        }


    }
    private fun stopRefreshService(){
        val refreshService = viewModel.getRefreshTokenService()
        if (refreshService == null) {
            Log.error({ "Unable to stop refresh token service: service is null" })
            return
        }

        // Stopping and unbinding happen only in state 10; in any other state the service is left
        // running and bound.
        if (refreshService.getState() != 10) {
            return
        }

        refreshService.stopSelfWithId()
        // unbindService throws if the connection is not currently bound, so a failure is logged
        // and teardown continues.
        try {
            activity.unbindService(viewModel.connection)
        }catch (e:Exception){
            Log.error({ "Unable to unbind refresh token service: ${e.message}" })
        }



    }

    private fun removeVideoFragment() {
        val videoFragmentToDismiss =
            (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(
                TAG
            )

        (if (videoFragmentToDismiss != null) {
            (activity as FragmentActivity).supportFragmentManager
                .beginTransaction()
                .remove(videoFragmentToDismiss)
        } else {
            // Returning here skips commit, so no transaction is created when no fragment has this
            // tag.
            return
        }).commit()

    }
    private fun freeAllResources() {
        // view!! throws if the fragment's view has already been destroyed, so this must run while
        // the view exists.
        view!!.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).release()
        view!!.findViewById<SurfaceViewRenderer>(R.id.pip_video_view).release()


        viewModel.setPrlStopped(true)
        peerConnectionClient?.close()
        mSDP = null
        expireMessage = null
        dialog?.dismiss()
        closeProgress()
        // The receiver must have been registered earlier with LocalBroadcastManager.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)

    }

    private fun stopSelfView() {
        peerConnectionClient?.setVideoEnabled(false)
    }

    private fun stopSelfAudio() {
        peerConnectionClient?.setAudioEnabled(false)
    }

    /**
     * Calls are debounced: the first call clears canExecute and a second call within the next 3000
     * ms does nothing, even if media state changed in between.
     */
    private fun restartMedia() {
        if (canExecute) {
            canExecute = false
            if (isConnected) {
                // Re-enable the mic if it was turned off automatically, unless the user muted it manually
                if (!isMicOn && !isManuallyMicMuted) {
                    isMicOn = true
                    peerConnectionClient?.setAudioEnabled(true)
                }

                // Turn off video privacy if it's triggered, unless it's manually turned off by the
                // user
                if (!isVideoOn && !isManuallyVideoTurnedOff) {
                    isVideoOn = true
                    // The video source is started before the track is enabled.
                    peerConnectionClient?.startVideoSource()
                    peerConnectionClient?.setVideoEnabled(true)
                }
            }

            Handler().postDelayed({
                canExecute = true
            }, 3000)
        }
    }

     fun stopVideoCall(conferenceToken: String) {
         // Set before either branch, so it also applies when the server leave request is skipped.
         shouldHoldMessgageNotDisplay = true
         // A server leave request is sent only after both connecting and joining; otherwise the
         // conference is left locally.
         if(isConnected && joinedConference) {
             showProgress()
             viewModel.leaveConference(conferenceToken,viewModel.isHost(participantViewModel.participantList) ,TAG)
         }
         else {
              // A null survey flag counts as not in the survey; while in the survey the local
              // leave is skipped.
              if(viewModel.getInsideTheSurvey() != true) {
                  leaveConference()

              }
        }

    }

    private fun showExpireDialog() {
        // The local video is turned off before the expiry dialog is shown.
        stopSelfView()
        dialog?.dismiss()
        // If no expiry message is set, no dialog is shown and only an error is logged.
        expireMessage?.let{
            dialog = DialogUtils
                .showOkDialog(
                    requireContext(),
                    null,
                    it,
                    false,
                    dialogCallback
                )
        }?:also {
            Log.error({ "expireMessage is null" })
        }

    }

    private fun showExitVVAlert(){
        // Any open dialog is dismissed first, so the dialog field tracks only the newest one.
        dialog?.dismiss()
        context?.let {
            dialog = DialogUtils.showOkDialog(
                    it,
                    resources.getString(R.string.new_visit_invitation_title),
                    resources.getString(R.string.new_visit_invitation_text),
                    false
                )
        }

    }


     fun leaveConference(){
        val fragment =  childFragmentManager.findFragmentByTag(WAITING_ROOM_FRAGMENT)
        if(fragment  != null) {
            (fragment as WaitingRoomFragment).closeProgressDialog()
        }
            clearFragmentAndData()
            // With no event handler set, the end of the visit is not reported.
            VVSessionController.vvEventHandler?.didEndVV()


    }

    /*Bandwidth Checker Service Views*/
    fun startDismissBandwidthHandler(){
        // Nothing is removed first, so calling this twice queues the runnable twice.
        bandwidthHandler?.postDelayed(bandwidthRunnable, TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH)
        viewModel.setBandwidthHandlerActive(true)
    }
    fun stopBandwidthView(){
        bandwidthHandler?.removeCallbacks(bandwidthRunnable)
        viewModel.setBandwidthHandlerActive(false)


    }
    fun restartDismissBandwidthHandler(){
        // Removing before posting keeps a single pending run and restarts the full wait.
        bandwidthHandler?.removeCallbacks(bandwidthRunnable)
        bandwidthHandler?.postDelayed(bandwidthRunnable, TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH)
        viewModel.setBandwidthHandlerActive(true)
    }

    fun startSendBandwidthHandler(){
        val duration = viewModel.getConferenceResponse()?.webConfig?.httpConfig?.packetLoss?.alertDisaplyDuration
        if (duration != null) {
            // The configured duration is in seconds; for example, 5 posts the runnable after 5000
            // ms.
            sendBandwidthHandler?.postDelayed(sendBandwidthRunnable, duration*1000L)
        } else {
            Log.error({ "alertDisplayDuration is null" })
        }

    }


    companion object {
        private val WAITING_ROOM_FRAGMENT: String
    }


}
