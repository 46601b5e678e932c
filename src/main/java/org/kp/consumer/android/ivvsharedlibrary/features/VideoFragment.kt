/*
 * Runs the video visit screen: it builds a WebRTC peer connection whose local and remote video go
 * to two on-screen renderers. It asks for camera and microphone access and keeps a waiting room
 * over the call until the participant list contains a chair. Two view models scoped to the
 * activity deliver one-shot Event values, and setupObservers turns them into dialogs, toasts,
 * snack messages, the survey and screen-share layout changes. onCreate must run first to set the
 * token, container id, audio manager and EGL context, then onCreateView binds the renderers and
 * onViewCreated creates the client, opens the waiting room and registers observers and a local
 * broadcast receiver. Leaving goes through leaveConference or clearFragmentAndData, which stop
 * audio, release renderers, close the client, stop the refresh service and remove this fragment
 * from the activity.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.View.GONE
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.Unit
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.databinding.ActivityVideoBinding
import org.kp.consumer.android.ivvsharedlibrary.features.help.AnswerFragment
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsFragment
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.survey.SurveyFragment
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AccessibilityUtil
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AudioDeviceUtil
import org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom.WaitingRoomFragment
import org.kp.consumer.android.ivvsharedlibrary.model.PacketLoss
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.service.RefreshTokenService.Companion.STATE_SERVICE
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.ConnectionLiveData
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.hcaErrors.HcaErrorMessages
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.PermissionHelper
import org.kp.consumer.android.ivvsharedlibrary.util.Resolution
import org.kp.consumer.android.ivvsharedlibrary.util.Role
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoSink


/**
 * The fragment is passed as both event listeners when initData builds the PeerConnectionClient, so
 * peer-connection and signaling callbacks land in the override methods near the end of the class.
 */
@Suppress("TooManyFunctions")
class VideoFragment : BaseFragment(), AppRTCClient.SignalingEvents, IVideoFragment, PeerConnectionClient.PeerConnectionEvents {

    /**
     * Assigned in onCreate and used for muting, unmuting and audio device selection. onDestroyView
     * and clearFragmentAndData call stop on it, so it must be assigned before any view exists.
     */
    private lateinit var appAudioManager: AppAudioManager
    /**
     * Created once in onCreate and shared by both renderers and the peer connection client. It is
     * released in onDestroy, after onDestroyView has released the renderers. While it is null,
     * initData creates no client.
     */
    private var eglbase: EglBase? = null
    /**
     * Forwards decoded remote frames; onCreate puts it in remoteSinks and onCreateView points it
     * at the fullscreen renderer.
     */
    private val remoteProxyRenderer: BaseFragment.ProxyVideoSink = BaseFragment.ProxyVideoSink()
    /**
     * Forwards local camera frames to the small self-view renderer set in onCreateView.
     */
    private val localProxyVideoSink: BaseFragment.ProxyVideoSink = BaseFragment.ProxyVideoSink()
    /**
     * List of sinks handed to createPeerConnection. onCreate fills it with the single remote
     * proxy.
     */
    private val remoteSinks: ArrayList<VideoSink> = ArrayList()
    private var videoView: View? = null
    /**
     * Set true in initData and cleared when the call ends or the thanks alert closes. It gates the
     * pause message in onStop, the media restart in restartMedia and the server-side leave in
     * stopVideoCall.
     */
    var isConnected = false
    /**
     * Ensures the appointment id is sent to crash reporting once per fragment instance, on the
     * first setupVV event that carries a conference response.
     */
    var analyticsStarted = false
    /**
     * True while a remote presentation is shown. It switches the orientation listener,
     * onConfigurationChanged and toggleVideoControls into screen-share behaviour.
     */
    private var isScreenShared = false
    var areViewsInit = false
    /**
     * Set by onIceDisconnected and cleared by onIceConnected. While it is true, the callEnded
     * observer shows neither the survey nor the thanks flow.
     */
    private var isFailed: Boolean = false
    /**
     * Set by joinConferenceEvent. stopVideoCall asks the server to leave only when this and
     * isConnected are both true, and otherwise leaves locally.
     */
    var joinedConference = false
    /**
     * When true, restartMedia and performParticipantsCheck do not turn the microphone back on.
     */
    var isManuallyMicMuted = false
    /**
     * When true, restartMedia and performParticipantsCheck do not restart the camera.
     */
    var isManuallyVideoTurnedOff = false
    private lateinit var activity: Activity
    var connectionparam: PeerConnectionClient.PeerConnectionParameters? = null
    var videoCapture: VideoCapturer? = null
    var captureFormat: CameraEnumerationAndroid.CaptureFormat? = null
    private var userChangedOrientation = false
    private var orientationListener: OrientationEventListener? = null
    /**
     * Number of participant-list retries scheduled after errors. The errorMesssage observer stops
     * retrying at 3, and performParticipantsCheck resets it to 0 whenever it receives a non-empty
     * list.
     */
    var callCount = 0
    private var isHost: Boolean = false
    /**
     * Passed to each new WaitingRoomFragment. It becomes true after the first one is created, so
     * only the first instance receives false.
     */
    var isAlreadyLanded: Boolean = false
    /**
     * Set while the "unable to acquire host" dialog from showWaitingFragment is up. When the chair
     * returns, performParticipantsCheck dismisses that dialog and shows the remote video again.
     */
    private var isClinicianUnexpectedlyLeftAlertShown = false
    var token: String? = null
    lateinit var viewModel: VideoViewModel
    private var newVideoStarted = false
    /**
     * Read from the arguments in onCreate. It is null only when the fragment has no arguments, and
     * in that case navigateToWaitingRoom adds no waiting room.
     */
    private var containerId: Int? = null
    private var mSDP: SessionDescription? = null
    private var isLandscape = false
    /**
     * True from showThanksAlert until the alert is answered or times out. Meanwhile the expire
     * dialog, callEnded handling, ICE-drop messages and the unstable-network snack are suppressed.
     */
    private var isThanksAlertShown = false
    private val fragmentTag = "VideoFragment"
    lateinit var participantViewModel: ParticipantsViewModel
    /**
     * Tracks whether this fragment last left the microphone enabled. restartMedia turns it back on
     * only when this is false.
     */
    var isMicOn = true
    /**
     * Tracks whether the camera is running. onStop and hideWaitingFragment set it false so that
     * the next restartMedia restarts the video source.
     */
    var isVideoOn = true
    var isSelfViewHidden = false
    /**
     * Text shown by showExpireDialog. It comes from a refresh_error broadcast or from
     * onIceDisconnected, and freeAllResources clears it.
     */
    private var expireMessage: String? = null
    /**
     * Written with postValue, so the broadcast receiver and ICE callbacks may signal from any
     * thread. The observer in setupObservers then shows the dialog on the main thread, tied to the
     * view lifecycle.
     */
    private val showExpireMessageObservable = MutableLiveData<Event<Unit>>()
    /**
     * Main-looper handler for the 60-second hide of the video controls after the screen opens.
     * toggleFadeoutHandler cancels it when a media toggle is off.
     */
    internal var initialFadeoutHanlder: Handler = Handler(Looper.getMainLooper())
    /**
     * Main-looper handler for the 10-second hide after the user taps the video. Taps clear it and
     * post again, so the 10 seconds always count from the latest tap.
     */
    private var fadeoutHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by goHome. When a presentation ends while this is true, the requested orientation is
     * unlocked.
     */
    var isHome: Boolean = true
    /**
     * When true, onStop sends no pause message and the callEnded observer does nothing. Leave and
     * error paths set it, and onResume clears it.
     */
    var shouldHoldMessgageNotDisplay: Boolean = false
    /**
     * Holds the last dialog this fragment showed. Most show paths dismiss it before assigning a
     * new one, and freeAllResources dismisses it on teardown.
     */
    var dialog: AlertDialog? = null
    override var peerConnectionClient: PeerConnectionClient? = null

    /**
     * Listener that leaves the conference when Yes is pressed in a dialog.
     */
    val leaveListener = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            leaveConference()
        }
    }

    /**
     * UUIDs from join events whose participant was not yet in the list. performParticipantsCheck
     * drains them after the list is refreshed and toasts each name it can resolve. The queue is a
     * concurrent queue.
     */
    private val participantsUUIDJoinedQueue: Queue<String> = ConcurrentLinkedQueue()

    /**
     * Used by the error, permission and expire dialogs. It tears down the call and fragment, sets
     * the hold flag so onStop sends no pause message, and reports the error to the host's event
     * handler.
     */
    private var dialogCallback: DialogUtils.DialogButtonClickListener = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            clearFragmentAndData()
            setShouldHoldMessageNotDisplay(true)
            VVSessionController.vvEventHandler?.onError()
        }
    }

    /**
     * Cancels the two-minute timer first, so its onFinish cannot run leaveConference a second
     * time. It then performs the same teardown the timer would.
     */
    private var thanksCallback: DialogUtils.DialogButtonClickListener = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            countDownTimerThankYouAlert.cancel()
            shouldHoldMessgageNotDisplay = true
            isThanksAlertShown = false
            isConnected = false
            AnalyticsUtil.logThankyouEvent()
            leaveConference()
        }
    }

    /**
     * Debounce flag for restartMedia: after one run, further calls are ignored for 3 seconds.
     */
    private var canExecute = true

    /**
     * Local-broadcast receiver registered in onViewCreated and unregistered in freeAllResources. A
     * waitlist-check intent carries the participant list as JSON, which is parsed and checked. A
     * refresh_error intent stores its error_desc text and triggers the expire dialog through the
     * observable.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            if (intent?.action == PARTICIPANT_WAITLIST_CHECK) {
                val stringExtra = intent.getStringExtra(PARTICIPANTS_INTENT_DATA)
                // TypeToken keeps the generic element type that erasure would drop, so Gson builds
                // Participant objects instead of maps.
                val listType: Type = object : TypeToken<List<Participant>>() {}.type
                val participantsList: List<Participant> = Gson().fromJson(stringExtra, listType)
                performParticipantsCheck(participantsList)
                return
            }
            if (intent?.action == "refresh_error") {
                expireMessage = intent.getStringExtra("error_desc")
                showExpireMessageObservable.postValue(Event(Unit))
            }
        }
    }

    /**
     * Runs when no new bandwidth report from another participant restarted the timer within 5
     * seconds. It clears the active flag and asks the view model to hide the banner.
     */
    private var bandwidthRunnable: Runnable = Runnable {
        viewModel.isBandwidthHandlerActive = false
        viewModel.dismissBandwidthObservable()
    }
    private var bandwidthHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * 5000 ms of silence before the other-participant low-network banner is dismissed.
     */
    private val TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH = 5000L
    /**
     * Gate for the local unstable-network alert. changeSelfNetworkVisibility closes it after one
     * alert, and sendBandwidthRunnable reopens it after the configured display duration.
     */
    var shouldSendBandwidthMessage: Boolean = true
    private var sendBandwidthRunnable: Runnable = Runnable {
        shouldSendBandwidthMessage = true
    }
    private var sendBandwidthHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        const val TAG = "VideoFragment"
        private const val TOKEN_TAG = "token"
        private const val IS_HOST = "isHost"
        private const val IS_ALREADY_LANDED = "isAlreadyLanded"
        // 60 seconds before the controls hide when the screen first opens or initViews runs.
        private const val INITIAL_FADE_OUT_TIME_IN_MILLI_SECS = 60000L
        // 10 seconds before the controls hide after a tap on the video.
        private const val FADE_OUT_TIME_IN_MILLI_SECS = 10000L
        private const val REQUEST_PERMISSIONS_CODE_CAMERA = 1
        const val CHAT_TAG = "chat"
        const val HELP_TAG = "help"
        const val PARTICIPANTS_TAG = "ParticipantsFragment"
        private const val WAITING_ROOM_FRAGMENT = "WaitingRoomFragment"
        const val DIALOUT_TAG = "dialout"
        private const val FIVE_STAR_TAG = "fivestar"
        private const val CONTAINER_ID = "containerId"
        private const val HELP_ANSWER = "help_answer"
        // Action of the local broadcast that delivers a participant list for the waiting-room
        // check. The list is stored under PARTICIPANTS_INTENT_DATA.
        val PARTICIPANT_WAITLIST_CHECK = "paricipant_waitlist_check"
        val PARTICIPANTS_INTENT_DATA = "participants"

        /**
         * The arguments carry the token and the container id under TOKEN_TAG and CONTAINER_ID.
         */
        fun newInstance(token:String,containterId:Int): VideoFragment {
            val fragment = VideoFragment()
            // onCreate reads these back. A missing token leaves the field null, and
            // navigateToWaitingRoom then logs an error instead of adding the waiting room.
            fragment.arguments = Bundle().apply {
                putString(TOKEN_TAG, token)
                putInt(CONTAINER_ID,containterId)
            }
            return fragment
        }
    }

    /**
     * Reads through viewModel, which is lateinit. Reading it before onCreateView assigns viewModel
     * throws UninitializedPropertyAccessException.
     */
    val conferenceResponse: SetupConferenceResponse?
        get() = viewModel.conferenceResponse

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept as an Activity for orientation, window and fragment-manager calls. A context that
        // is not an Activity fails this cast.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = arguments?.getString(TOKEN_TAG)
        containerId = arguments?.getInt(CONTAINER_ID)
        // Assigned here rather than with the view, because onDestroyView and the permission path
        // use it.
        appAudioManager = startAudioManager()
        eglbase = getEglBaseInstance()
        // onCreate runs once per fragment instance, so the remote proxy is added to the sink list
        // once.
        remoteSinks.add(remoteProxyRenderer)
    }
    /**
     * Two-minute timeout for the thanks dialog with one-second ticks that are ignored. onFinish
     * does what thanksCallback does, adding a dialog dismiss because no button was pressed.
     */
    private val countDownTimerThankYouAlert = object : CountDownTimer(120000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            dialog?.dismiss()
            shouldHoldMessgageNotDisplay = true
            isThanksAlertShown = false
            isConnected = false
            AnalyticsUtil.logThankyouEvent()
            leaveConference()
        }
    }

    // Waits briefly before refreshing the participants list
    private val countDownTimerParticipant = object : CountDownTimer(3000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            Log.info { "countDownTimerParticipant onTick" }
        }

        // After the 3-second wait, requests a fresh participant list. Its result reaches
        // performParticipantsCheck through the waiting-check observer.
        override fun onFinish() {
            Log.info { "countDownTimerParticipant onFinish" }
            participantViewModel.getParticipants()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.activity_video, container, false)
        videoView = view
        val pip_video_view = view.findViewById<SurfaceViewRenderer>(R.id.pip_video_view)
        val fullscreen_video_view = view.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view)
        // Both renderers share the single EGL context, so frames from the one client can be drawn
        // on either surface. No renderer events are requested.
        pip_video_view.init(eglbase?.eglBaseContext, null)
        pip_video_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        // Both SurfaceViews overlap. The media-overlay Z order keeps the small self view drawn
        // above the fullscreen remote video.
        pip_video_view.setZOrderMediaOverlay(true)
        pip_video_view.setEnableHardwareScaler(true)
        // Only the local preview is mirrored, so it behaves like a mirror. The remote image below
        // is not mirrored.
        pip_video_view.setMirror(true)
        localProxyVideoSink.setTarget(pip_video_view)
        fullscreen_video_view.init(eglbase?.eglBaseContext, null)
        fullscreen_video_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        fullscreen_video_view.setEnableHardwareScaler(false)
        fullscreen_video_view.setMirror(false)
        remoteProxyRenderer.setTarget(fullscreen_video_view)
        var binding = ActivityVideoBinding.bind(view)
        // Scoping to requireActivity() gives this fragment and its child fragments the same
        // VideoViewModel and ParticipantsViewModel, so state such as areViewsInit and
        // insideTheSurvey outlives this view.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(activity.application)).get(VideoViewModel::class.java)
        participantViewModel = ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(activity.application)).get(ParticipantsViewModel::class.java)
        // Needs requireContext(), so it can only run once the fragment is attached.
        setOrientationListener()
        binding.setLifecycleOwner(this)
        // Keeps this fragment instance across configuration changes, so fields like isScreenShared
        // and the peer connection client survive rotation.
        retainInstance = true

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initData creates the peer connection client before the waiting room
        // opens and before observers that call into the client are registered.
        AnalyticsUtil.logVideoVisitEvent()
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, R.color.kpblue)
        initData()
        // Passing null always creates a new WaitingRoomFragment, provided the token and container
        // id are present.
        navigateToWaitingRoom(null)
        // Starts the 60-second hide of the video controls.
        waitAndVisiblityGone(INITIAL_FADE_OUT_TIME_IN_MILLI_SECS, initialFadeoutHanlder)
        setupObservers()
        // Registered here and unregistered in freeAllResources.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            receiver, IntentFilter().apply {
                addAction("refresh_error")
                addAction(PARTICIPANT_WAITLIST_CHECK)
            }
        )
    }


    /**
     * Runs once per view model, from the setupVV observer, because viewModel.areViewsInit is set
     * here and checked there. It wires every control on the call screen and starts a new 60-second
     * hide.
     */
    private fun initViews() {
        Log.info({ "initViews" })
        viewModel.areViewsInit = true
        showViewVisibility(view!!.findViewById<CoordinatorLayout>(R.id.video_layout))

        view!!.findViewById<ImageView>(R.id.add_participants).setOnClickListener(AddParticipantsClickListener(this))
        view!!.findViewById<ImageView>(R.id.callEnd).setOnClickListener(EndCallClickListener(this))
        view!!.findViewById<ImageButton>(R.id.btn_switch_camera).setOnClickListener(FlipCameraClickListener(this))


        // CompoundButton.performClick toggles the checked state before calling the click listener.
        // So MicToggleListener has already run when this reads isMicOn: false sends a mute message
        // and true sends an unmute message. Nothing is sent unless the refresh service exists and
        // is connected.
        view!!.findViewById<CheckBox>(R.id.audio).setOnClickListener {
            val refreshTokenService = viewModel.refreshTokenService

            if (refreshTokenService == null) {
                Log.error({ "refreshTokenService is null audio.setOnClickListener" })
                return@setOnClickListener
            }

            if (refreshTokenService.state != STATE_SERVICE.CONNECTED) {
                return@setOnClickListener
            }

            if (!isMicOn) {
                refreshTokenService.sendMuteMessage()
            } else {
                refreshTokenService.sendUnMuteMessage()
            }
        }
        // The checked-change listeners handle the local media change, while the click listener
        // above only notifies the other participants.
        view!!.findViewById<CheckBox>(R.id.audio).setOnCheckedChangeListener(MicToggleListener(this))
        view!!.findViewById<CheckBox>(R.id.video).setOnCheckedChangeListener(VideoToggleListener(this))

        //Audio selection
        view!!.findViewById<View>(R.id.audio_view).setOnClickListener {
            Log.step({ "audio_view.setOnClickListener" })
            hideAudioContentLayout()
        }
        view!!.findViewById<ImageView>(R.id.audio_control).setOnClickListener {
            Log.step({ "audio_control.setOnClickListener" })
            AudioDeviceUtil.showAudioContentLayout(view, resources, appAudioManager)
        }

        // These rows may be missing from a layout, so ?.let skips wiring for absent ones. Each row
        // switches the output device and closes the panel.
        view!!.findViewById<LinearLayout>(R.id.wired_headset_audio)?.let {
            it.setOnClickListener {
                Log.step({ "wired_headset_audio.setOnClickListener" })
                appAudioManager.changeUserSelectedAudioDevice(AppAudioManager.AudioDevice.WIRED_HEADSET)
                hideAudioContentLayout()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.speaker_audio)?.let {
            it.setOnClickListener {
                Log.step({ "speaker_audio.setOnClickListener" })
                appAudioManager.changeUserSelectedAudioDevice(AppAudioManager.AudioDevice.SPEAKER_PHONE)
                hideAudioContentLayout()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.bluetooth_audio)?.let {
            it.setOnClickListener {
                Log.step({ "bluetooth_audio.setOnClickListener" })
                appAudioManager.changeUserSelectedAudioDevice(AppAudioManager.AudioDevice.BLUETOOTH)
                hideAudioContentLayout()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.cancel_audio)?.let {
            it.setOnClickListener {
                Log.step({ "cancel_audio.setOnClickListener" })
                hideAudioContentLayout()
            }
        }

        // The audio panel starts hidden with accessibility restored.
        hideAudioContentLayout()

        //Participants
        childFragmentManager.beginTransaction().add(
            R.id.participants_fragment,
            ParticipantsFragment(), PARTICIPANTS_TAG
        ).commit()

        // Pops the two back-stack entries that popFragments removes, then hides the back button.
        view!!.findViewById<ImageView>(R.id.fragment_back_button).setOnClickListener {
            Log.step({ "fragment_back_button.setOnClickListener" })
            popFragments()
            hideViewVisibility(view!!.findViewById<ImageView>(R.id.fragment_back_button))
        }

        view!!.findViewById<RadioGroup>(R.id.tabs).setOnCheckedChangeListener(VideoFragmentTabListener(this))
        // Each tap shows the controls, clears the pending hide and posts a new 10-second hide. The
        // same handling is repeated for the self view and the content layout below.
        view!!.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).setOnClickListener {
            Log.step({ "fullscreen_video_view.setOnClickListener" })
            toggleVideoControls(VISIBLE)
            stopHandler(fadeoutHandler)
            waitAndVisiblityGone(FADE_OUT_TIME_IN_MILLI_SECS, fadeoutHandler)
        }
        // initViews can run long after onViewCreated, so the initial 60-second hide is posted
        // again here.
        waitAndVisiblityGone(
            INITIAL_FADE_OUT_TIME_IN_MILLI_SECS,
            initialFadeoutHanlder
        )
        view!!.findViewById<SurfaceViewRenderer>(R.id.pip_video_view).setOnClickListener {
            Log.step({ "pip_video_view.setOnClickListener" })
            toggleVideoControls(VISIBLE)
            stopHandler(fadeoutHandler)
            waitAndVisiblityGone(FADE_OUT_TIME_IN_MILLI_SECS, fadeoutHandler)
        }

        view!!.findViewById<View>(R.id.video_content_layout).setOnClickListener {
            Log.step({ "video_content_layout.setOnClickListener" })
            toggleVideoControls(VISIBLE)
            stopHandler(fadeoutHandler)
            waitAndVisiblityGone(FADE_OUT_TIME_IN_MILLI_SECS, fadeoutHandler)
        }

        // A requested orientation of sensor-landscape or sensor counts as landscape and switches
        // to sensor-portrait. Any other value switches to sensor-landscape. See
        // configurePresentation for the flag meaning.
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).setOnClickListener {
            Log.step({ "presentation_screen_orientation.setOnClickListener" })
            if (activity.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                activity.requestedOrientation == SCREEN_ORIENTATION_SENSOR
            ) {
                configurePresentation(true, false)
            } else {
                configurePresentation(true, true)
            }
        }

        configureSelfView()
    }

    /**
     * Returns a new EGL context on every call, so onCreate stores the one instance that the
     * renderers and client share.
     */
    fun getEglBaseInstance(): EglBase {
        return EglBase.create()
    }

    /**
     * Shows the access-denied dialog only when the system says a rationale should be shown for
     * camera or microphone. That dialog's OK runs the teardown in dialogCallback.
     */
    private fun shouldRequestRationaleShow() {
        val cameraPermission = Manifest.permission.CAMERA
        val audioPermission = Manifest.permission.RECORD_AUDIO

        if (shouldShowRequestPermissionRationale(cameraPermission) ||
            shouldShowRequestPermissionRationale(audioPermission)
        ) {
            /**show dialog**/
            val title = getString(R.string.kp_access_denied)
            val message = getString(R.string.kp_enable_camera_and_or_audio_access)

            dialog?.dismiss()

            dialog = DialogUtils.showOkDialog(
                activity,
                title,
                message,
                false,
                dialogCallback
            )
        }
    }

    /**
     * Hides the audio-device panel and makes the tabs, video views and top bar reachable by
     * accessibility services again.
     */
    private fun hideAudioContentLayout() {
        view!!.findViewById<View>(R.id.audio_content_layout).visibility = GONE
        AccessibilityUtil.setAccessibilityForTabs(view, true)
        AccessibilityUtil.setAccessibilityForVideoViews(view, true)
        view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout).importantForAccessibility =
            IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Removes the top two back-stack entries of the child manager. If the help frame is still
     * visible, its title is shown again. popBackStack is asynchronous, so both pops complete after
     * this returns.
     */
    fun popFragments() {
        childFragmentManager.popBackStack()
        childFragmentManager.popBackStack()
        if (view!!.findViewById<FrameLayout>(R.id.help_fragment) != null) {
            if (view!!.findViewById<FrameLayout>(R.id.help_fragment).visibility == VISIBLE) titleVisibilityAndText(R.string.kp_help)
        }
    }

    /**
     * Shows the self-view frame and wires its chevron button. It is called once from initViews.
     */
    private fun configureSelfView() {
        view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame).visibility = VISIBLE
        view!!.findViewById<Button>(R.id.btn_self_view_chevron).setOnClickListener(SelfViewChevronClickListener(this))
    }

    /**
     * While sharing, the layout follows the new orientation: landscape hides the top bar and tabs
     * and anchors the orientation button under the controls, while portrait restores them. Without
     * sharing, orientation is unlocked only on the home tab, outside the survey and with the
     * waiting-room layout hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.info({ "onConfigurationChanged: $newConfig" })
        if (isScreenShared) {
            // Inside this branch isScreenShared is true, so the orientation button is made
            // visible.
            view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).visibility = if (isScreenShared) VISIBLE else GONE
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true
                updateToLandscapeDimens()
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false
                updateToPortraitDimens()
            }
            presentationScreenViews()
        } else {
            if(view!!.findViewById<RadioButton>(R.id.homeTab).isChecked && !viewModel.insideTheSurvey && view!!.findViewById<FrameLayout>(R.id.work_fragment_layout).visibility != View.VISIBLE ) {
                activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        }
    }

     /**
      * Disables any earlier listener before creating a new one, so at most one stays enabled.
      * onDestroyView disables and drops it.
      */
     private fun setOrientationListener() {
        orientationListener?.disable()
        orientationListener = object : OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(orientation: Int) {
                if (isScreenShared) {
                    Log.majorInfo({ "onOrientationChanged: $orientation" }, true)
                    // Near 0 or 180 degrees the device is held upright
                    val isPortraitOrientation = (orientation > 340 || orientation < 20) || (orientation in 160..200)
                    // While sharing is pinned to sensor-landscape and the device is tilted
                    // sideways, the lock is relaxed to sensor so the device can rotate freely.
                    // When nothing is shared, every orientation event forces portrait again.
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE  && !isPortraitOrientation) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                } else {
                    activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }
            }
        }.also { it.enable() }
    }

    /**
     * isPortrait describes the current state, not the target: true requests sensor-landscape and
     * sets isLandscape, while false requests sensor-portrait and clears it.
     */
    private fun configurePresentation(isRemoteScreenShared: Boolean, isPortrait: Boolean) {
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).visibility = if (isScreenShared) VISIBLE else GONE
        userChangedOrientation = isRemoteScreenShared

        if (isPortrait) {
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            isLandscape = true
        } else {
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            isLandscape = false
        }
    }

    /**
     * Moves the self view to its portrait top margin and anchors the orientation button below the
     * self view, within the parent constraint layout when that layout exists. It then restores the
     * portrait icon and bars.
     */
    private fun updateToPortraitDimens() {
        setMarginTop(view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame), resources.getDimensionPixelSize(R.dimen.portrait_self_view_top_margin))
        val screenShareOrientationBtn = view!!.findViewById<ImageView>(R.id.presentation_screen_orientation)
        val params = screenShareOrientationBtn.layoutParams as ConstraintLayout.LayoutParams
        if (view!!.findViewById<ConstraintLayout?>(R.id.constraint_parent) != null) {
            params.topToBottom = view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame).id
            params.bottomToBottom = view!!.findViewById<ConstraintLayout>(R.id.constraint_parent).id
            view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).layoutParams = params
        }
        changeScreenShareIconForPortrait()
    }

    /**
     * Same as the portrait version, but anchors the orientation button below the video controls
     * row and hides the top bar and tabs.
     */
    private fun updateToLandscapeDimens() {
        setMarginTop(view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame), resources.getDimensionPixelSize(R.dimen.landscape_self_view_top_margin))
        val screenShareOrientationBtn = view!!.findViewById<ImageView>(R.id.presentation_screen_orientation)
        val params = screenShareOrientationBtn.layoutParams as ConstraintLayout.LayoutParams
        if (view!!.findViewById<ConstraintLayout?>(R.id.constraint_parent) != null) {
            params.topToBottom = view!!.findViewById<LinearLayout>(R.id.videoControlsLayout).id
            params.bottomToBottom = view!!.findViewById<ConstraintLayout>(R.id.constraint_parent).id
            view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).layoutParams = params
        }
        changeScreenShareIconForLandscape()
    }

    /**
     * Keeps the left, right and bottom margins and replaces only the top. The view must have
     * margin layout params.
     */
    private fun setMarginTop(view: View, topMargin: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
    }

    /**
     * The icon offers a return to portrait, with a matching content description. The top bar and
     * tabs are hidden to give the shared content the full screen.
     */
    private fun changeScreenShareIconForLandscape() {
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).background = ContextCompat.getDrawable(activity, R.drawable.minimize)
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).contentDescription = getString(R.string.kp_portrait_mode)
        view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout).visibility = GONE
        view!!.findViewById<RadioGroup>(R.id.tabs).visibility = GONE
    }

    /**
     * The icon offers landscape, and the top bar and tabs are shown again.
     */
    private fun changeScreenShareIconForPortrait() {
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).background = ContextCompat.getDrawable(activity, R.drawable.fullscreen)
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).contentDescription = getString(R.string.kp_landscape_mode)
        view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout).visibility = VISIBLE
        view!!.findViewById<RadioGroup>(R.id.tabs).visibility = VISIBLE
    }

    /**
     * Sets tab and top-bar visibility from isLandscape, which configurePresentation and
     * onConfigurationChanged keep up to date.
     */
    private fun presentationScreenViews() {
        if (isLandscape) {
            view!!.findViewById<RadioGroup>(R.id.tabs)?.visibility = GONE
            view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout)?.visibility = GONE
        } else {
            view!!.findViewById<RadioGroup>(R.id.tabs)?.visibility = VISIBLE
            view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout)?.visibility = VISIBLE
        }
    }

    /**
     * Posts a runnable that hides the controls after the delay. postDelayed messages carry what 0,
     * so stopHandler's removeMessages(0) cancels these runnables.
     */
    private fun waitAndVisiblityGone(timeInMillis: Long, handler: Handler) {
        handler.postDelayed(Runnable { toggleVideoControls(GONE) }, timeInMillis)
    }

    /**
     * When both the audio and video checkboxes are checked, the controls are shown and the
     * 10-second hide is restarted. Otherwise the controls are shown and both pending hides are
     * cancelled, so the controls stay visible.
     */
    internal  fun toggleFadeoutHandler() {
        if(view?.findViewById<CheckBox>(R.id.audio)!!.isChecked
            && view?.findViewById<CheckBox>(R.id.video)!!.isChecked){
            toggleVideoControls(VISIBLE)
            fadeoutHandler.removeMessages(0)
            waitAndVisiblityGone(FADE_OUT_TIME_IN_MILLI_SECS, fadeoutHandler)
        } else{
            toggleVideoControls(VISIBLE)
            fadeoutHandler.removeMessages(0)
            initialFadeoutHanlder.removeMessages(0)
        }
    }

    internal  fun stopHandler(handler: Handler) {
        handler.removeMessages(0)
    }

    /**
     * Shows or hides the controls row. The orientation button follows it only while a presentation
     * is shared.
     */
    fun toggleVideoControls(visibility: Int) {
            view!!.findViewById<LinearLayout>(R.id.videoControlsLayout)?.apply {
                this.visibility = visibility
            }
            if (isScreenShared) {
                view!!.findViewById<ImageView>(R.id.presentation_screen_orientation)?.apply {
                    this.visibility = visibility
                }
            }
    }

    /**
     * Removes the chat child fragment if it is present and unchecks the chat tab.
     */
    fun removeChatFragment() {
        childFragmentManager.findFragmentByTag(CHAT_TAG)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        view!!.findViewById<RadioButton>(R.id.chatTab)?.apply {
            isChecked = false
        }
    }

    /**
     * Unlocks orientation unless sharing, hides every tab panel and the title widgets, shows the
     * logo, and checks the home tab. Checking the tab fires VideoFragmentTabListener.
     */
    internal fun goHome(){
        if (!isScreenShared) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        isHome = true
        view!!.findViewById<ImageView>(R.id.logoView).apply {
            visibility = VISIBLE
        }
        hideViewVisibility(
            view!!.findViewById<FrameLayout>(R.id.participants_fragment),
            view!!.findViewById<FrameLayout>(R.id.chat_fragment),
            view!!.findViewById<FrameLayout>(R.id.help_fragment),
            view!!.findViewById<TextView>(R.id.reset),
            view!!.findViewById<ImageView>(R.id.add_participants),
            view!!.findViewById<ImageView>(R.id.fragment_back_button),
            view!!.findViewById<TextView>(R.id.fragment_title)
        )
        showViewVisibility(view!!.findViewById<ImageView>(R.id.logoView))
        AccessibilityUtil.setAccessibilityForVideoViews(requireView(), true)
        view!!.findViewById<RadioGroup>(R.id.tabs).check(R.id.homeTab)
    }

    /**
     * Null entries are skipped, so callers may pass views that a layout lacks.
     */
    fun hideViewVisibility(vararg hiddenViews: View?) {
        hiddenViews.forEach {
            it?.visibility = GONE
        }
    }

    fun showViewVisibility(vararg shownViews: View?) {
        shownViews.forEach {
            it?.visibility = VISIBLE
        }
    }


    /**
     * The add-participants button is shown only when the signed-in role is patient or member
     * proxy. Any other role or a missing response leaves it unchanged.
     */
    fun showAddParticipants() {
        val role = conferenceResponse?.signedInUser?.role
        if (role == Role.PATIENT.role || role == Role.MEMBER_PROXY.role) {
            val view = requireView().findViewById<ImageView>(R.id.add_participants)
            view.visibility = View.VISIBLE
        }
    }


    /**
     * Replaces the logo with the title text for the given string resource.
     */
    internal fun titleVisibilityAndText(title: Int) {
        requireView().findViewById<ImageView>(R.id.logoView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.fragment_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.fragment_title).text = resources.getString(title)
    }


    /**
     * Marks the call connected, builds the camera capturer, connection parameters, client,
     * resolution and factory, and then checks permissions. The peer connection is created here
     * only when nothing is missing. Otherwise onRequestPermissionsResult creates it after the user
     * answers.
     */
    private fun initData() {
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
        // conferenceResponse may not be loaded yet. Then the region lookup yields null and
        // getInitalCallBandwidth falls back to HD.
        peerConnectionClient?.setBFFResolution(getInitalCallBandwidth())
        val options = PeerConnectionFactory.Options()
        peerConnectionClient?.createPeerConnectionFactory(options)

        // Returns the permissions still missing, which are requested together under one request
        // code.
        val requiredPermissions =
            PermissionHelper.missingPermissionsList(this.activity)
        if (requiredPermissions.isNotEmpty()) {
            // Request permissions
            requestPermissions(
                requiredPermissions,
                REQUEST_PERMISSIONS_CODE_CAMERA
            )
        } else {
            //track if all permissions were granted
            trackCameraPermissionInBlueTriangle(true)
            // With every permission already granted, the connection is created at once.
            trackAudioPermissionInBlueTriangle(true)
            createPeerConnection()
        }
    }

    /**
     * Passes the local proxy, the remote sink list and the camera capturer. The last argument is
     * null.
     */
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
        // Ignores grantResults and checks the current permission state again, so the user may have
        // granted only part of the request. Bluetooth audio starts only on this path, after a
        // grant.
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE_CAMERA -> {
                val missingPermissions =
                    PermissionHelper.missingPermissionsList(this.activity)
                if (missingPermissions.isEmpty()) {
                    //track if all permissions were granted
                    trackCameraPermissionInBlueTriangle(true)
                    trackAudioPermissionInBlueTriangle(true)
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
        dialog?.dismiss()
        // Logs the denial before replacing any open dialog with the access-denied dialog. That
        // dialog's OK tears down the call.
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
        // Shows the circular progress bar. closeProgress hides it.
        val progressCircular =
            requireView().findViewById<ProgressBar>(R.id.progressCircular)
        if (progressCircular != null) progressCircular.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        Log.info { "onResume" }

        // While sharing, the orientation lock chosen for the presentation is kept.
        if (!isScreenShared)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        (activity as AppCompatActivity).supportActionBar?.hide()

        // Media is restarted only outside the waiting room, and at most once every 3 seconds
        // because of canExecute.
        if (!viewModel.isWaitingRoomVisible) {
            restartMedia()
        }
        // Cleared so that a later onStop sends the pause message again.
        setShouldHoldMessageNotDisplay(false)

        // Under a sensor-landscape lock the tabs stay hidden. The survey hides them as well,
        // whatever the orientation.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if (requireView().findViewById<RadioGroup>(R.id.tabs) != null && requireView().findViewById<RadioGroup>(
                    R.id.tabs
                ).visibility == View.VISIBLE
            ) {
                requireView().findViewById<RadioGroup>(R.id.tabs)?.visibility = View.GONE
            }
        }

        if (viewModel.insideTheSurvey) {
            requireView().findViewById<RadioGroup>(R.id.tabs)?.visibility =
                View.GONE
        }
    }


    override fun onStop() {
        super.onStop()
        Log.info { "onStop" }
        // Only a connected call reacts. It sends a pause message unless held, and outside the
        // waiting room it disables video, clears isVideoOn and stops the video source. onResume
        // then restarts media through restartMedia.
        if (isConnected) {
            if (!shouldHoldMessgageNotDisplay) {
                Log.info { "onStop: sending pause message" }
                sendPauseMessageService()
            }
            if (isVideoOn) {
                if (!viewModel.isWaitingRoomVisible) {
                    peerConnectionClient?.setVideoEnabled(
                        false
                    )
                    isVideoOn = false
                }
            }
            if (!viewModel.isWaitingRoomVisible) peerConnectionClient?.stopVideoSource()
        }
    }


    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed with the view. Reading
     * contentIfNotHandled consumes an Event, so each event acts once even when it is redelivered.
     */
    private fun setupObservers() {

        // The banner shows while the network is reported down. Its text auto-sizes from 1 to 17
        // dip in steps of 1.
        ConnectionLiveData(requireContext()).observe(viewLifecycleOwner,
            Observer<Boolean?> { isConnected ->
                if (isConnected != null) {
                    if (isConnected) {
                        requireView().findViewById<LinearLayout>(R.id.networkBanner).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.networkBanner).visibility =
                            View.VISIBLE
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(requireView().findViewById<TextView>(R.id.networkBannerTextView), 1, 17, 1, TypedValue.COMPLEX_UNIT_DIP)
                    }
                }
            })

        // A message equal to TAG on a connected call hides the waiting room and shows or skips the
        // survey when the work layout is gone. Any other message removes the waiting room, stops
        // the refresh service, tears down and tells the host the visit ended.
        viewModel.leaveConferenceEvent.observe(viewLifecycleOwner, Observer { leaveEvent ->
            leaveEvent?.contentIfNotHandled?.let { message ->
                Log.info({ "Leave conference event received" })
                if (message == TAG && isConnected) {
                    hideWaitingFragment()
                    val fragmentLayout =
                        requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
                    if (fragmentLayout != null && fragmentLayout.visibility == View.GONE) {
                        showOrSkipSurvey()
                    }
                } else {
                    removeWaitingRoomFragment()
                    stopRefreshService()
                    clearFragmentAndData()
                    VVSessionController.vvEventHandler?.run {
                        didEndVV()
                    }
                }
            }
        })

        // Hands each SDP event to the client as its local description.
        viewModel.sdp.observe(viewLifecycleOwner, Observer { sdp ->
            sdp?.contentIfNotHandled?.let { peerConnectionClient?.setLocalDescription(it) }
        })

        viewModel.newCandidateEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled
        })

        // Both view models can close the progress bar.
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

        // The load-view event starts the offer from the client.
        viewModel.loadViewEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                peerConnectionClient?.createOffer()
            }
        })

        // Each error path reports to the host handler and replaces the dialog with one whose OK
        // runs the teardown. Service errors and failures map their code to a message, with a
        // missing code mapped as 0. Any other result shows the generic system error text.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            event?.let { result ->
                result.contentIfNotHandled?.let {
                    if (it is ResponseResult.ServiceError) {
                        VVSessionController.vvEventHandler?.onError()
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkCancelDialog(
                            activity,
                            null,
                            HcaErrorMessages.getErrorMessages(it.error.code?.toInt() ?: 0),
                            false, dialogCallback
                        )
                    } else if (it is ResponseResult.Failure) {
                        VVSessionController.vvEventHandler?.onError()
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkCancelDialog(
                            activity,
                            null,
                            HcaErrorMessages.getErrorMessages(it.responseFailure.code?.toInt() ?: 0),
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

        // The expire dialog appears only when neither the thanks alert nor the survey is showing.
        showExpireMessageObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                if (!isThanksAlertShown) {
                    if (viewModel.insideTheSurvey.not()) {
                        showExpireDialog()
                    }
                }
            }
        })

        // The badge updates only while badgeShouldShow is true, and showNewChatMessageBadge sets
        // it false again.
        viewModel.showUnreadMessagesBadge.observe(viewLifecycleOwner, Observer { showBadge ->
            if (showBadge != null) {
                if (viewModel.badgeShouldShow) {
                    showNewChatMessageBadge(showBadge)
                }
            }
        })

        // Reacts only when no thanks alert is up, the hold flag is clear and ICE has not failed.
        // It then marks the call over and shows or skips the survey.
        viewModel.callEnded.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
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

        // The sender's name comes from the participant list and falls back to the message origin.
        // The hold toast is shown outside the waiting room only.
        viewModel.onHoldObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { model ->
                    val user = participantViewModel.getUserFromID(model.senderUUID)
                    val userName = user?.name ?: model.origin
                    if (!viewModel.isWaitingRoomVisible) {
                        showToast("$userName ${resources.getString(R.string.kp_hold_msg)}")
                    }
                }
            }
        })

        // Shows the snack naming the other participant with packet loss. The multi variant below
        // shows a generic text.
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

        // Hides the other-participant low-network text when the view model asks.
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

        // setChecked fires the checked-change listener when the state changes, so a remote mute
        // runs the same MicToggleListener path as a tap.
        viewModel.muteObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { isMuted ->
                    requireView().findViewById<CheckBox>(R.id.audio).isChecked = isMuted
                }
            }
        })

        // Starts or restarts the 5-second dismissal timer on request from the view model.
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

        // A starting presentation on a tab other than home first asks to switch tabs. On home it
        // applies the sharing state at once. When sharing ends, the flags are reset, portrait is
        // requested, the tabs are shown, and orientation is unlocked when on home. If the help tab
        // is checked, the title is hidden.
        viewModel.onPresentationObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    if (it) {
                        if (!requireView().findViewById<RadioButton>(R.id.homeTab).isChecked) {
                            showScreenSharingInProgressAlert()
                        } else {
                            setScreenSharingValues()
                        }
                    } else {
                        if (isScreenShared) {
                            isScreenShared = false
                            requireView().findViewById<ImageView>(R.id.presentation_screen_orientation).visibility = if (isScreenShared) View.VISIBLE else View.GONE
                            configurePresentation(isRemoteScreenShared = false,
                                isPortrait = false)
                            if (isHome) {
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            }
                            requireView().findViewById<RadioGroup>(R.id.tabs)?.let {
                                it.visibility = View.VISIBLE
                            }
                            if (requireView().findViewById<RadioButton>(R.id.helpTab).isChecked) {
                                viewModel._hideTitle.value = Event(Unit)
                            }

                        }
                    }
                }
            }
        })

        // An incoming presentation image only sets the flag, without the layout changes that
        // setScreenSharingValues makes.
        viewModel.onPresentationImageObservable.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.contentIfNotHandled != null) {
                isScreenShared = true
            }
        })

        // A delete refreshes the list only if the participant was actually removed, and an update
        // refreshes only if the mute state changed. Any other event refreshes always. Update
        // events must carry isMuted, which is force-unwrapped.
        viewModel.participantsEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { participantsRequest ->
                    if (participantsRequest.event == "participant_delete") {
                        if (deleteParticipantEvent(participantsRequest.uuid, false)) {
                            participantViewModel.getParticipants(participantsRequest.uuid)
                        }
                    } else if (participantsRequest.event == "participant_update") {
                        if (participantViewModel.updateParticipantMute(
                                participantsRequest.uuid,
                                participantsRequest.isMuted!!
                            )
                        ) {
                            participantViewModel.getParticipants(participantsRequest.uuid)
                        }
                    } else {
                        participantViewModel.getParticipants(participantsRequest.uuid)
                    }
                    Log.info({ "Participants event handled" })
                }
            }
        })

        // Chat toasts appear only when chat is enabled for this visit and the chat panel is not
        // visible. The sender is matched by UUID, ignoring case.
        viewModel.chatToastMessage.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { message ->
                    var displayMessage = ""

                    if (shouldChatShow()) {
                        participantViewModel.participantList?.run {
                            for (participant in this) {
                                if (message.senderUUID.equals(
                                        participant.uuid,
                                        ignoreCase = true
                                    )
                                ) {
                                    Log.error({ "Chat message sender matched a participant" })
                                    // The name is trimmed and given a trailing period when it has
                                    // none. For example, " Ann " becomes "Ann." and "Dr. Lee."
                                    // stays as it is.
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
                        if (view.visibility != View.VISIBLE) {
                            showToast(displayMessage)
                        }
                    }
                }
            }
        })

        // Lists fetched by the participants view model go through the same check as broadcast
        // lists.
        participantViewModel.participantsListWaitingCheck.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { participants ->
                    performParticipantsCheck(participants)
                }
            }
        })


        // On update or create, a participant already in the list only has the audio event logged.
        // Otherwise the UUID is queued, and the join toast waits until the next list check can
        // resolve the name. On delete, each matching participant gets a log and a "left" toast.
        viewModel.participantJoinEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { participantAnnouncementEvent ->
                participantViewModel.participantList?.run {
                    if (participantAnnouncementEvent.event == "participant_update" || participantAnnouncementEvent.event == "participant_create") {
                        var isMute = true
                        for (participant in this){
                            if (participant.uuid == participantAnnouncementEvent.uuid){
                                isMute = false
                                participantViewModel.checkAndLogAudioSdkEvent(participant, participantAnnouncementEvent.event)
                            }
                        }
                        if (isMute) {
                            participantsUUIDJoinedQueue.offer(participantAnnouncementEvent.uuid)
                        }
                    } else if (participantAnnouncementEvent.event == "participant_delete") {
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

        // Leaves the conference at the view model's request.
        viewModel.leaveFromVisit.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { leaveConference() }
            }
        })

        // Hides the tabs on request.
        viewModel.hideTabs.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    requireView().findViewById<RadioGroup>(R.id.tabs)?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        })

        // Hides the logo and top bar on request.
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

        // Sets the chat message's role icon from the sender's role. Provider, consulting clinician
        // and provider nurse get the doctor icon, and dial-in or dial-out gets the call-in icon.
        // Patient gets the primary icon, and member proxy or any other role gets the secondary
        // icon.
        viewModel.updateMessageRole.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { chatModel ->
                    for (participant in participantViewModel.participantList) {
                        if (chatModel.senderUUID == participant.uuid) {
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

        // Shows the thanks alert on request.
        viewModel.showThanksAlertObserver.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    showThanksAlert()
                }
            }
        })

        // Shows the new-visit alert on request.
        viewModel.showExitVVFirstAlertObserver.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    showExitVVAlert()
                }
            }
        })

        // The conference setup event reports the appointment id once, builds the views the first
        // time, and hides the chat tab when chat is disabled for this region and visit type.
        viewModel.setupVV.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    viewModel.conferenceResponse?.let {
                        if (!analyticsStarted) {
                            VVSessionController.vvCrashReportingLogHandler?.crashReportingCustomValue(
                                "VideoVisit_appID",
                                it.appointment.id
                            )
                            analyticsStarted = true
                        }
                    }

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

        // Up to 3 consecutive errors each restart the 3-second timer, so a fetch follows the last
        // error. From the fourth error on, nothing is retried until a non-empty list resets
        // callCount.
        participantViewModel.errorMesssage.observe(viewLifecycleOwner, Observer { event ->
            if ((event?.contentIfNotHandled != null) && callCount < 3) {
                callCount = callCount + 1
                countDownTimerParticipant.cancel()
                countDownTimerParticipant.start()
            }
        })

        // Records that the conference was joined, which stopVideoCall checks.
        viewModel.joinConferenceEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let {
                    joinedConference = true
                }
            }
        })
    }

    /**
     * With a chair in the list, the waiting room is hidden, outside the survey. When others are
     * also present and the provider had already joined, the lost-host dialog is closed and media
     * resumes, except what the user turned off. Without a chair, the waiting room is shown outside
     * the survey. Queued join toasts are drained last.
     */
    private fun performParticipantsCheck(participants: List<Participant>) {

        // A non-empty list ends the error-retry streak.
        if(participants.size != 0)
            callCount=0

        if(participantViewModel.doesChairExits(participants)) {
            if (participants.size > 1) {
                if (!viewModel.providerHasJoined) {
                    //First time participant join event received due to provider on boarding  stop showing the on board screen
                } else {
                    if (isClinicianUnexpectedlyLeftAlertShown) {
                        dialog?.dismiss()
                        val remoteVideoView = requireView().findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view)
                        remoteVideoView.visibility = View.VISIBLE
                        isClinicianUnexpectedlyLeftAlertShown = false
                    }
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
            // From the first list with a chair on, later lists that have both a chair and other
            // participants resume media.
            viewModel.providerHasJoined = true
        } else {
            if(!viewModel.insideTheSurvey)
                showWaitingFragment()
         }


        //Hide the waiting room fragment once the chair has joined, unless the survey is open
        if (participantViewModel.doesChairExits(participants) && !viewModel.insideTheSurvey) {
            hideWaitingFragment()
        }

        // Each pass polls one UUID and toasts the resolved name. UUIDs that no participant matches
        // are dropped without a toast.
        if(!participantsUUIDJoinedQueue.isEmpty()){
            for(participantUUID in participantsUUIDJoinedQueue) {
                val participant = participantViewModel.getUserFromID(participantsUUIDJoinedQueue.poll());
                participant?.let {
                    showToast(getString(R.string.kp_vv_joined, it.name))
                }
            }
        }
    }

    /**
     * Toasts "left" for the matching participant and, if the chat tab is open, posts a left-chat
     * event. The result is whether deleteParticipant actually removed the entry.
     */
    private fun deleteParticipantEvent(uuid: String, isUserExistInTheConference : Boolean) : Boolean{
        participantViewModel.participantList?.forEach {
            if (it.uuid == uuid) {
                showToast(getString(R.string.kp_vv_left, it.name))
                val chatTab = requireView().findViewById<RadioButton>(R.id.chatTab)
                if (chatTab.isChecked) {
                    viewModel._partipantLeftChat.postValue(Event(it))
                }
            }
        }
        return participantViewModel.deleteParticipant(uuid)
    }

    /**
     * Hides the progress bar if the layout has one.
     */
    private fun closeProgress(){
        val loadingKP = requireView().findViewById<ProgressBar>(R.id.progressCircular)
        loadingKP?.visibility = View.GONE
    }

    /**
     * Chat is hidden only when the configured list for the appointment's region contains its visit
     * type. For example, a list R1 → [video] hides chat for an R1 video visit. A missing response,
     * config, region entry or visit type leaves chat on.
     */
    private fun shouldChatShow(): Boolean {
        val region : String? = viewModel.conferenceResponse?.appointment?.region
        val visitType : String? = viewModel.conferenceResponse?.appointment?.visitType
        return !(viewModel.conferenceResponse?.webConfig?.httpConfig?.chatDisableRegionTypes?.get(region)?.contains(visitType) ?: false)
    }

    /**
     * When the waiting-room layout is visible, the visit is left at once. Otherwise the thanks
     * alert is shown if the survey is skipped, or the fragment goes home, adds the survey and
     * shows the skip button. In both of those cases the video views and tabs are removed from
     * accessibility.
     */
    private fun showOrSkipSurvey() {
        val workFragment = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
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
                // The tag lookup prevents a second survey fragment when this runs again.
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
            AccessibilityUtil.setAccessibilityForVideoViews(requireView(), isAccessibilityOn = false)
            AccessibilityUtil.setAccessibilityForTabs(requireView(), isAccessibilityOn = false)
        }
    }

    /**
     * Reports whether the survey is open, using the shared view model flag.
     */
    fun isInSurvey(): Boolean {
        return viewModel.insideTheSurvey
    }

    /**
     * Shows the skip button and, when accessibility is enabled, moves focus to it. Pressing it
     * goes straight to the thanks alert.
     */
    private fun initSkipButton() {
        requireView().findViewById<Button>(R.id.skip_survey)?.let {
            it.visibility = View.VISIBLE
        }
        val am = (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE)) as AccessibilityManager
        if (am.isEnabled) {
            val skip_survey: Button = requireView().findViewById(R.id.skip_survey)
            skip_survey.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        requireView().findViewById<Button>(R.id.skip_survey)?.setOnClickListener {
            viewModel.showThanksAlertDialog()
        }
    }

    /**
     * Delegates the new visit request to the view model.
     */
    fun userRequestedNewVideoVisit() {
        viewModel.newConferenceRequest()
    }

    /**
     * The waiting room may be held by the activity's manager or by this fragment's child manager,
     * so both are searched and cleared.
     */
    private fun removeWaitingRoomFragment() {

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

    /**
     * Stops audio and the refresh service, releases renderers and the client, and cancels the
     * bandwidth, thanks and fade timers and the orientation listener. This happens before
     * super.onDestroyView, while view!! in freeAllResources is still set.
     */
    override fun onDestroyView() {
        appAudioManager.stop()
        stopRefreshService()
        freeAllResources()
        stopBandwidthView()
        countDownTimerThankYouAlert.cancel()
        initialFadeoutHanlder.removeCallbacksAndMessages(null)
        fadeoutHandler.removeCallbacksAndMessages(null)
        orientationListener?.disable()
        orientationListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Released here, after onDestroyView has released both renderers that used this context.
        eglbase?.release()
        eglbase = null
        super.onDestroy()
    }

    /**
     * Inflates the custom toast layout and shows it long, at the bottom with a 120 px vertical
     * offset.
     */
    fun showToast(msg: String) {
        val toast = Toast(activity)
        val inflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val toastView = inflater.inflate(R.layout.toast_view, null)
        toast.view = toastView
        val text = toastView.findViewById<TextView>(R.id.custom_toast_view)
        text.text = msg
        toast.setGravity(Gravity.BOTTOM, 0, 120)
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }


    /**
     * Marks the alert as showing, disables local video, replaces any dialog and starts the
     * two-minute timer. Either OK or the timer leaves the visit.
     */
    fun showThanksAlert() {
        isThanksAlertShown = true
        stopSelfView()
        val title = resources.getString(R.string.kp_thanks_title)
        val message = resources.getString(R.string.kp_thanks_msg)
        dialog?.dismiss()
        dialog = DialogUtils.showOkDialog(activity as Context, title, message, false, thanksCallback)
        // Without an answer, countDownTimerThankYouAlert leaves the visit after two minutes.
        countDownTimerThankYouAlert.start()
    }


    /**
     * Locks portrait, mutes all audio, stops local video and mic, and hides the remote video. With
     * a known participant list, if the provider had joined and the waiting layout is hidden, the
     * lost-host dialog is shown, and its OK opens the waiting room. Otherwise the waiting room
     * opens only when the list still has a chair.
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
                        dialog?.dismiss()
                        dialog = DialogUtils.showOkDialog(requireContext(), resources.getString(R.string.kp_unable_to_acquire_host_title), resources.getString(R.string.kp_unable_to_acquire_host), false, object : DialogUtils.DialogButtonClickListener {
                            override fun onYesClicked() {
                                isClinicianUnexpectedlyLeftAlertShown = false
                                navigateToWaitingRoom(waitingRoomFragment)
                            }
                        })
                        // Set after the dialog is shown, so performParticipantsCheck can close it
                        // when the chair returns.
                        isClinicianUnexpectedlyLeftAlertShown = true
                        return
                    }
                }

                if (participantViewModel.doesChairExits(participantViewModel.participantList.toMutableList())) {
                    navigateToWaitingRoom(waitingRoomFragment)
                }
            }
    }

    /**
     * Marks the waiting room visible and shows its layout. Without an existing fragment it adds a
     * new one, if the token and container id are known. With an existing fragment it resets its
     * navigation flag, shows its top bar and reopens its camera.
     */
    private fun navigateToWaitingRoom(waitingRoomFragment: Fragment?) {
        viewModel.isWaitingRoomVisible = true
        val workLayout = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
        workLayout.visibility = View.VISIBLE
        val token = token
        if (waitingRoomFragment == null) {
            if (token != null) {
                containerId?.let { containerId ->
                    childFragmentManager.beginTransaction().replace(R.id.work_fragment_layout, WaitingRoomFragment.newInstance(token, containerId, isAlreadyLanded), WAITING_ROOM_FRAGMENT).commit()
                    // Set only after the first waiting room is created, so that one instance is
                    // told it is the first landing.
                    isAlreadyLanded = true
                }
            } else {
                Log.error { "No token is available" }
            }
        } else {
            val fragment = waitingRoomFragment as WaitingRoomFragment
            fragment.hasNavigated = false
            val waiting_topBarLayout = requireView().findViewById<AppBarLayout>(R.id.waiting_topbar_layout)
            waiting_topBarLayout?.visibility = View.VISIBLE
            fragment.openCamera()
        }
    }

    /**
     * Shows the back button, which also gets focus when accessibility is on, titles the panel as
     * help and replaces the help frame with the answer. Because it is on the back stack,
     * popFragments can go back.
     */
    override fun gotToAnswer(css: String, answer: String) {
        val answerFragment = AnswerFragment.newInstance(css,answer)
        showViewVisibility(requireView().findViewById<ImageView>(R.id.fragment_back_button))
        val am = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if(am.isEnabled){
            requireView().findViewById<ImageView>(R.id.fragment_back_button).contentDescription = getString(R.string.kp_help_back)
            requireView().findViewById<ImageView>(R.id.fragment_back_button).requestFocusFromTouch()
        }
        titleVisibilityAndText(R.string.kp_help)
        childFragmentManager.beginTransaction().replace(R.id.help_fragment,answerFragment, HELP_ANSWER).addToBackStack(HELP_ANSWER).commit()
    }
    /**
     * Does nothing when the waiting layout is already gone. Otherwise it stops the waiting room's
     * handler, camera and dialogs, shows the remote video, restarts media, unmutes audio, selects
     * home, starts the call timer and unlocks orientation.
     */
    override fun hideWaitingFragment() {
      val workLayout = requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)
        if (workLayout.visibility == View.GONE) return
        viewModel.isWaitingRoomVisible = false
        val fragment = childFragmentManager.findFragmentByTag(WAITING_ROOM_FRAGMENT) as WaitingRoomFragment?
        fragment?.stopPRLHandler()
        fragment?.closeCamera()
        dialog?.dismiss()
        fragment?.closeDialog()
        requireView().findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).apply {
            visibility = View.VISIBLE
        }
        // Cleared so that restartMedia below restarts the video source, unless the user turned
        // video off or the 3-second debounce is still active.
        isVideoOn = false
        restartMedia()
        val parentFragment: Fragment? = this.parentFragment
        parentFragment?.childFragmentManager?.popBackStack()

        requireView().findViewById<FrameLayout>(R.id.work_fragment_layout).visibility = View.GONE
        appAudioManager.unMuteAll()
        requireView().findViewById<RadioGroup>(R.id.tabs).check(R.id.homeTab)
        val waiting_topBarLayout = requireView().findViewById<AppBarLayout>(R.id.waiting_topbar_layout)
        waiting_topBarLayout?.visibility = View.GONE
        peerConnectionClient?.startTimer()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (appAudioManager.currentAudioDevice == AppAudioManager.AudioDevice.BLUETOOTH || appAudioManager.currentAudioDevice == AppAudioManager.AudioDevice.BLUETOOTH) {
            appAudioManager.changeUserSelectedAudioDevice(AppAudioManager.AudioDevice.BLUETOOTH)
        }

    }

    /**
     * The dialog is not stored in the dialog field. Its OK checks the home tab and applies the
     * sharing state.
     */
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

    /**
     * Enters sharing mode with orientation unlocked and the portrait icon and bars shown.
     */
    private fun setScreenSharingValues() {
        isScreenShared = true
        userChangedOrientation = false
        newVideoStarted = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        changeScreenShareIconForPortrait()
    }
    /**
     * Chooses the chat tab icon and spoken description from show and whether the chat tab is
     * selected. The drawable needs its bounds set before setCompoundDrawables. The badge flag is
     * then cleared until the view model sets it again.
     */
    fun showNewChatMessageBadge(show: Boolean) {
        val topDrawable = if (show) {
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
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            requireView().findViewById<RadioButton>(R.id.chatTab).setCompoundDrawables(null, topDrawable, null, null)
        }
        viewModel.badgeShouldShow = false
    }

    /**
     * Teardown shared by the error dialog, leave and the leave event. Its steps stop audio,
     * release media, stop the refresh service and finally remove this fragment.
     */
    private fun clearFragmentAndData() {
        appAudioManager.stop()
        freeAllResources()
        stopRefreshService()
        removeVideoFragment()
    }

    /**
     * Setter for the hold flag, used by dialogCallback.
     */
    fun setShouldHoldMessageNotDisplay(value:Boolean){
        shouldHoldMessgageNotDisplay = value
    }

    /**
     * Sends a pause message under the current user's name. Nothing is sent when there is no
     * conference response, no current user name or no refresh service, or when the service is not
     * connected.
     */
    private fun sendPauseMessageService() {
        if (viewModel.conferenceResponse !=null){
            participantViewModel.participantList?.let { participantsList ->

                val currentUser = viewModel.getCurrentUserFromList(participantsList)

                val userHandle = currentUser?.name
                if (userHandle == null) {
                    Log.error({ "Unable to send pause message: user name is null" })
                    return
                }

                val refreshService = viewModel.refreshTokenService
                if (refreshService == null) {
                    Log.error({ "Unable to send pause message: refresh token service is null" })
                    return
                }

                // Only a connected refresh token service is sent the message.
                if (refreshService.state != STATE_SERVICE.CONNECTED) {
                    return
                }


                refreshService.sendPauseMessage(userHandle)

            }
        }

    }

    /**
     * Tells the other participants about the local bandwidth problem under the current user's
     * name. The same null and connected checks as the pause message apply.
     */
    private fun sendLowBandwidthMessageService() {
        if (viewModel.conferenceResponse !=null){
            participantViewModel.participantList?.let { participantsList ->


                val refreshService = viewModel.refreshTokenService
                if (refreshService == null) {
                    Log.error({ "Unable to send bandwidth message: refresh token service is null" })
                    return
                }

                if (refreshService.state != STATE_SERVICE.CONNECTED) {
                    return
                }

                viewModel.getCurrentUserFromList(participantsList)?.name ?.let { userHandle->

                    refreshService.sendBandwidthMessage(userHandle)

                }

            }
        }


    }
    /**
     * Stops the refresh service and unbinds from it. A failed unbind is only logged.
     */
    private fun stopRefreshService(){
        val refreshService = viewModel.refreshTokenService
        if (refreshService == null) {
            Log.error({ "Unable to stop refresh token service: service is null" })
            return
        }

        // Stopping and unbinding happen only in the connected state; in any other state the service is left
        // running and bound.
        if (refreshService.state != STATE_SERVICE.CONNECTED) {
            return
        }

        refreshService.stopSelfWithId()
        try {
            activity.unbindService(viewModel.connection)
        }catch (e:Exception){
            Log.error({ "Unable to unbind refresh token service: ${e.message}" })
        }



    }

    /**
     * Removes this fragment from the activity manager by its TAG and returns early when none is
     * found.
     */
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
            return
        }).commit()

    }
    /**
     * Releases both renderers, marks the view model's stopped flag, closes the client and clears
     * the SDP and expire text. It also dismisses dialogs, hides progress and unregisters the
     * broadcast receiver.
     */
    private fun freeAllResources() {
        view!!.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).release()
        view!!.findViewById<SurfaceViewRenderer>(R.id.pip_video_view).release()


        viewModel.prlStopped = true
        peerConnectionClient?.close()
        mSDP = null
        expireMessage = null
        dialog?.dismiss()
        closeProgress()
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)

    }

    /**
     * Disables the local video track without stopping the capturer.
     */
    private fun stopSelfView() {
        peerConnectionClient?.setVideoEnabled(false)
    }

    /**
     * Disables the local audio track.
     */
    private fun stopSelfAudio() {
        peerConnectionClient?.setAudioEnabled(false)
    }

    /**
     * Runs at most once per 3 seconds. On a connected call it turns the mic and camera back on
     * when they are off and were not turned off by the user. The handler is created on the calling
     * thread's looper.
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
                    peerConnectionClient?.startVideoSource()
                    peerConnectionClient?.setVideoEnabled(true)
                }
            }

            Handler().postDelayed({
                canExecute = true
            }, 3000)
        }
    }

     /**
      * With a joined, connected call it shows progress and asks the server to leave, passing
      * whether this user is host. The leave then arrives as a leave event. Otherwise it leaves
      * locally, except while the survey is open.
      */
     fun stopVideoCall(conferenceToken: String) {
         shouldHoldMessgageNotDisplay = true
         if(isConnected && joinedConference) {
             showProgress()
             viewModel.leaveConference(conferenceToken,viewModel.isHost(participantViewModel.participantList) ,TAG)
         }
         else {
              if(viewModel.insideTheSurvey != true) {
                  leaveConference()

              }
        }

    }

    /**
     * Disables local video and shows the stored expire text with the teardown OK. Without text it
     * only logs.
     */
    private fun showExpireDialog() {
        stopSelfView()
        dialog?.dismiss()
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

    /**
     * Shows the new-visit invitation dialog, without a listener, when still attached to a context.
     */
    private fun showExitVVAlert(){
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


     /**
      * Closes the waiting room's progress dialog when there is one, tears down, and tells the host
      * the visit ended.
      */
     fun leaveConference(){
        val fragment =  childFragmentManager.findFragmentByTag(WAITING_ROOM_FRAGMENT)
        if(fragment  != null) {
            (fragment as WaitingRoomFragment).closeProgressDialog()
        }
            clearFragmentAndData()
            VVSessionController.vvEventHandler?.didEndVV()


    }

    /*Bandwidth Checker Service Views*/
    fun startDismissBandwidthHandler(){
        // Hides the other-participant banner after 5 seconds unless restarted first.
        bandwidthHandler?.postDelayed(bandwidthRunnable, TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH)
        viewModel.isBandwidthHandlerActive = true
    }
    /**
     * Cancels the pending dismissal and clears the view model's active flag.
     */
    fun stopBandwidthView(){
        bandwidthHandler?.removeCallbacks(bandwidthRunnable)
        viewModel.isBandwidthHandlerActive = false


    }
    /**
     * Drops the pending dismissal before posting a new one, so only one is queued and the 5
     * seconds restart.
     */
    fun restartDismissBandwidthHandler(){
        bandwidthHandler?.removeCallbacks(bandwidthRunnable)
        bandwidthHandler?.postDelayed(bandwidthRunnable, TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH)
        viewModel.isBandwidthHandlerActive = true
    }

    /**
     * The configured duration is in seconds. For example, 5 reopens the alert gate 5000 ms later.
     */
    fun startSendBandwidthHandler(){
        val duration = viewModel.conferenceResponse?.webConfig?.httpConfig?.packetLoss?.alertDisaplyDuration
        if (duration != null) {
            sendBandwidthHandler?.postDelayed(sendBandwidthRunnable, duration*1000L)
        } else {
            Log.error({ "alertDisplayDuration is null" })
        }

    }

    override fun onConnected() {
        Log.info({ "onConnected" })
        closeProgress()
        TODO("not implemented")
    }

    override fun onChannelError(description: String?) {
        TODO("not implemented")
    }

    override fun onChannelClose() {
        TODO("not implemented")
    }

    /**
     * Stores the SDP and passes it to the view model's call request with true. A null SDP is only
     * logged.
     */
    override fun onCallRequest(sdp: SessionDescription?) {
        Log.info({ "onCallRequest" })
        mSDP = sdp
        if (sdp != null) {
            viewModel.callRequest(mSDP!!,true)
        } else {
            Log.error({ "sdp is null" })
        }
    }

    /**
     * Shows the unstable-network snack only when it becomes visible, the gate is open, and neither
     * the survey nor the thanks alert is showing. It then closes the gate, notifies the others and
     * schedules the reopening.
     */
    override fun changeSelfNetworkVisibility(visibility:Int){
        if ((visibility == View.VISIBLE && shouldSendBandwidthMessage) &&
            (!viewModel.insideTheSurvey && !isThanksAlertShown)) {
            showSnack(
                getString(R.string.kp_unstable_network),
                R.color.kp_red
            )
            shouldSendBandwidthMessage = false
            sendLowbandwidthMessage(true)
            startSendBandwidthHandler()

        }
    }

    /**
     * Acts only when notifying other users is enabled in the config. True sends the bandwidth
     * message, and false cancels the pending gate reopening.
     */
    override fun sendLowbandwidthMessage(value: Boolean) {

        if(viewModel.conferenceResponse?.webConfig?.httpConfig?.packetLoss?.enableNotifyOtherUsers == true){
            if(value) {
                sendLowBandwidthMessageService()
            }else{
                stopSendBandwidthView()
            }
        }
    }


    /**
     * Packet-loss settings from the conference config, or null when not loaded.
     */
    override fun getPacketLostDescription(): PacketLoss? {

        return viewModel.conferenceResponse?.webConfig?.httpConfig?.packetLoss
    }


    /**
     * Only logs. It reports a positive maximum bitrate, and a null one as an error. Zero or
     * negative values are not logged.
     */
    override fun onLocalDescription(sdp: SessionDescription?) {

        val bitrateKbps = if (connectionparam != null) connectionparam!!.videoMaxBitrate else null
        if (bitrateKbps != null && bitrateKbps > 0) {
            Log.info({ "Set video maximum bitrate: ${connectionparam?.videoMaxBitrate}" })
        } else if(bitrateKbps == null) {
            Log.error({ "bitrate is null" })
        }
    }

    /**
     * Forwards each local candidate and its SDP to the view model.
     */
    override fun sendNewCandidate(sdp: SessionDescription, candidate: IceCandidate) {
        viewModel.sendNewCandidateRequest(sdp, candidate)
    }

    /**
     * Sends the client's current local SDP for the queued candidates, and logs when none exists
     * yet.
     */
    override fun sendMidQueue() {
        val localSdp = peerConnectionClient?.localSdp
        localSdp?.let {
            viewModel.sendPriorityQueueCandidates(it)
        } ?: Log.error({ "peerConnectionClient localSdp is null" })
    }


    /**
     * True only when the config maps the appointment's region to true. A missing region, entry or
     * response gives false.
     */
    override fun shouldAppendFHD():Boolean{
        val region : String? = viewModel.conferenceResponse?.appointment?.region
        val appendFHD =  viewModel.conferenceResponse?.webConfig?.httpConfig?.sdpedit?.get(region)
        if(appendFHD == true){
            return true
        }
        return false
    }

    /**
     * A missing entry counts as "HD". Only the exact string "HD" gives HD, and any other value,
     * such as "FHD" or "SD", gives FHD.
     */
    override fun getInitalCallBandwidth(): Resolution{
        val region : String? = viewModel.conferenceResponse?.appointment?.region
        var vvBandwidth =  viewModel.conferenceResponse?.webConfig?.httpConfig?.vvBandwidth?.get(region)
        if(vvBandwidth == null){
            vvBandwidth = "HD"
        }
        if(vvBandwidth == "HD"){
            return Resolution.HD
        }else{
            return Resolution.FHD
        }
    }

    override fun onRemoteIceCandidate(candidate: IceCandidate?) {
        TODO("not implemented")
    }
    override fun onRemoteIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        TODO("not implemented")
    }

    /**
     * Peer connection errors are only logged.
     */
    override fun onPeerConnectionError(description: String?) {
        Log.info({ "onPeerConnectionError: $description" })
    }

    /**
     * Closing is only logged.
     */
    override fun onPeerConnectionClosed() {
        Log.info({ "onPeerConnectionClosed" })
    }
    override fun onConnectedToRoom(params: AppRTCClient.SignalingParameters?) {
        TODO("not implemented")
    }
    /**
     * Adds a non-null candidate to the client as a remote candidate.
     */
    override fun onIceCandidate(candidate: IceCandidate?) {
        candidate?.let { peerConnectionClient?.addRemoteIceCandidate(it) }
    }

    /**
     * Removes the listed remote candidates when the array is non-null.
     */
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        candidates?.let{peerConnectionClient?.removeRemoteIceCandidates(it)}
    }

    override fun onDisconnected() {
        Log.info({ "onDisconnected" })
        TODO("not implemented")
    }

    /**
     * Marks the call failed so callEnded is ignored and sets the drop text. The expire dialog is
     * raised only outside the thanks alert and the survey.
     */
    override fun onIceDisconnected() {
        Log.info({ "onIceDisconnected" })
        isFailed = true
        expireMessage = resources.getString(R.string.kp_drop_alert)
        if(!isThanksAlertShown && !viewModel.insideTheSurvey) {
            showExpireMessageObservable.postValue(Event(Unit))
        }
    }

    /**
     * Acknowledges through the view model and clears the failed flag, which lets a later callEnded
     * show the survey.
     */
    override fun onIceConnected() {
        Log.info({ "onIceConnected" })
        viewModel.ackRequest()
        isFailed = false
    }

    override fun onRemoteDescription(sdp: SessionDescription?) {
        TODO("not implemented")
    }

    /**
     * Cancels the pending reopening of the alert gate.
     */
    fun stopSendBandwidthView(){
        sendBandwidthHandler?.removeCallbacks(sendBandwidthRunnable)
    }

}
