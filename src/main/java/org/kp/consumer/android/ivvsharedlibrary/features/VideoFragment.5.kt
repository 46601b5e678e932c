package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.LinkedList
import java.util.Queue
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.PermissionHelper
import org.kp.consumer.android.ivvsharedlibrary.util.Role
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoCapturer
import org.webrtc.VideoSink

/**
 * Call screen that owns the peer connection client and receives both its connection events and
 * signaling events.
 */
class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents,
    AppRTCClient.SignalingEvents, IVideoFragment {
    var peerConnectionClient: PeerConnectionClient? = null
    private var connectionparam: PeerConnectionClient.PeerConnectionParameters? = null
    var shouldHoldMessgageNotDisplay = false
    var isVideoOn = false
    private lateinit var appAudioManager: AppAudioManager
    private lateinit var viewModel: VideoViewModel
    var isConnected: Boolean = false

    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private var isScreenShared: Boolean = false

    private var dialog: AlertDialog? = null

    private lateinit var activity: Activity

    private var captureFormat: CameraEnumerationAndroid.CaptureFormat? = null

    private var eglbase: EglBase? = null

    private var videoCapture: VideoCapturer? = null

    private val localProxyVideoSink: BaseFragment.ProxyVideoSink = ProxyVideoSink()

    private val remoteSinks = ArrayList<VideoSink>()

    val participantsUUIDJoinedQueue: Queue<String> = LinkedList()

    private var dialogCallback: DialogUtils.DialogButtonClickListener? = null


    fun showAddParticipants() {
        val role = getConferenceResponse()?.signedInUser?.role
        // A null role matches neither, so the button keeps whatever visibility the layout gave it.
        if (role == Role.PATIENT.role || role == Role.MEMBER_PROXY.role) {
            val view = requireView().findViewById<ImageView>(R.id.add_participants)
            view.visibility = View.VISIBLE
        }
    }


    /**
     * title is a string resource id; the logo is hidden so the text title takes its place.
     */
    internal fun titleVisibilityAndText(title: Int) {
        requireView().findViewById<ImageView>(R.id.logoView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.fragment_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.fragment_title).text = resources.getString(title)
    }


    private fun initData() {
        // Set before the client exists, so onStop runs its pause logic even if client creation
        // fails below.
        isConnected = true
        videoCapture = createCameraCapturer(Camera2Enumerator(context))
        val parameters = createPeerConnectionParameters(captureFormat)
        connectionparam = parameters
        if (parameters != null) {
            // Without an EGL context no client can be created
            peerConnectionClient = eglbase?.let {
                PeerConnectionClient(
                    activity as Context?,
                    it,
                    parameters,
                    this,
                    this
                )
            }
        } else {
            Log.error { "No Connection Param is available" }
        }
        // If parameters or the EGL context were null the client is null, and this and the next
        // calls do nothing.
        peerConnectionClient?.setBFFResolution(getInitalCallBandwidth())
        val options = PeerConnectionFactory.Options()
        peerConnectionClient?.createPeerConnectionFactory(options)

        val requiredPermissions =
            PermissionHelper.missingPermissionsList(this.activity)
        // The peer connection is created only once every permission is present; otherwise creation
        // waits for onRequestPermissionsResult.
        if (requiredPermissions.isNotEmpty()) {
            // Request permissions
            requestPermissions(
                requiredPermissions,
                REQUEST_PERMISSIONS_CODE_CAMERA
            )
        } else {
            //track if all permissions were granted
            trackCameraPermissionInBlueTriangle(true)
            trackAudioPermissionInBlueTriangle(true)
            createPeerConnection()
        }
    }

    private fun createPeerConnection() {
        peerConnectionClient?.createPeerConnection(
            localProxyVideoSink,
            remoteSinks, videoCapture, null
        )
    }

    /**
     * Handles permission accepts/declines. If permission is still missing, shows a dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE_CAMERA -> {
                // Checks the permissions actually held rather than grantResults, so any permission
                // still denied counts as missing.
                val missingPermissions =
                    PermissionHelper.missingPermissionsList(this.activity)
                if (missingPermissions.isEmpty()) {
                    //track if all permissions were granted
                    trackCameraPermissionInBlueTriangle(true)
                    trackAudioPermissionInBlueTriangle(true)
                    // Bluetooth audio is started only on this path; the direct path in initData
                    // does not start it.
                    appAudioManager.startBluetooth()
                    createPeerConnection()
                } else {
                    //track missing permissions
                    trackMissingPermissionsInBlueTriangle(missingPermissions)
                    displayMissingPermissionsDialog()
                }
            }
        }
    }

    /**
     * Displays a dialog with media request
     */
    private fun displayMissingPermissionsDialog() {
        // Closes any earlier dialog so repeated denials leave only one on screen.
        dialog?.dismiss()
        AnalyticsUtil.logMediaDeniedEvent()
        dialog = DialogUtils.showOkDialog(
            activity as Context,
            getString(R.string.kp_access_denied),
            getString(R.string.kp_enable_camera_and_or_audio_access),
            false,
            dialogCallback
        )
    }

    /**
     * Shows the progress bar
     */
    internal fun showProgress() {
        val progressCircular =
            requireView().findViewById<ProgressBar>(R.id.progressCircular)
        if (progressCircular != null) progressCircular.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        Log.info { "onResume" }

        // While a screen is shared the current orientation is kept instead of following the
        // sensor.
        if (!isScreenShared)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        (activity as AppCompatActivity).supportActionBar?.hide()

        // Media restarts only when the waiting room is not showing.
        if (!viewModel.isWaitingRoomVisible()) {
            restartMedia()
        }
        setupObservers()
        // Listens for the "refresh_error" and waitlist-check actions.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            receiver, IntentFilter().apply {
                addAction("refresh_error")
                addAction(PARTICIPANT_WAITLIST_CHECK)
            }
        )
        // Clears the flag on each resume, so a suppressed pause message applies only until the
        // next resume.
        setShouldHoldMessageNotDisplay(false)

        // In sensor landscape the tabs are hidden.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if (requireView().findViewById<RadioGroup>(R.id.tabs) != null && requireView().findViewById<RadioGroup>(
                    R.id.tabs
                ).visibility == View.VISIBLE
            ) {
                requireView().findViewById<RadioGroup>(R.id.tabs)?.visibility = View.GONE
            }
        }

        // During the survey the tabs are hidden whatever the orientation.
        if (viewModel.insideTheSurvey) {
            requireView().findViewById<RadioGroup>(R.id.tabs)?.visibility =
                View.GONE
        }
    }


    override fun onStop() {
        super.onStop()
        Log.info { "onStop" }
        if (isConnected) {
            // When the flag is set no pause message is sent on this stop.
            if (!shouldHoldMessgageNotDisplay) {
                Log.info { "onStop: sending pause message" }
                sendPauseMessageService()
            }
            if (isVideoOn) {
                // With the waiting room visible, video stays enabled and isVideoOn stays true.
                if (!viewModel.isWaitingRoomVisible()) {
                    peerConnectionClient?.setVideoEnabled(
                        false
                    )
                    isVideoOn = false
                }
            }
            // The video source stops even if video was already off, but not while the waiting room
            // is visible.
            if (!viewModel.isWaitingRoomVisible()) peerConnectionClient?.stopVideoSource()
        }
    }

}
