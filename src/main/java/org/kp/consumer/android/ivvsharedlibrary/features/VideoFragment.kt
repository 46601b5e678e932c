package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.Unit
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.EglBase
import org.webrtc.SessionDescription
import org.webrtc.VideoCapturer
import org.webrtc.VideoSink

@Suppress("TooManyFunctions")
class VideoFragment : BaseFragment(), AppRTCClient.SignalingEvents, IVideoFragment, PeerConnectionClient.PeerConnectionEvents {

    private lateinit var appAudioManager: AppAudioManager
    private var eglbase: EglBase? = null
    private val remoteProxyRenderer: BaseFragment.ProxyVideoSink = BaseFragment.ProxyVideoSink()
    private val localProxyVideoSink: BaseFragment.ProxyVideoSink = BaseFragment.ProxyVideoSink()
    private val remoteSinks: ArrayList<VideoSink> = ArrayList()
    private var videoView: View? = null
    private var isConnected = false
    var analyticsStarted = false
    private var isScreenShared = false
    var areViewsInit = false
    private var isFailed: Boolean = false
    var joinedConference = false
    private var isManuallyMicMuted = false
    var isManuallyVideoTurnedOff = false
    private lateinit var activity: Activity
    var connectionparam: PeerConnectionClient.PeerConnectionParameters? = null
    var videoCapture: VideoCapturer? = null
    var captureFormat: CameraEnumerationAndroid.CaptureFormat? = null
    private var userChangedOrientation = false
    var callCount = 0
    private var isHost: Boolean = false
    var isAlreadyLanded: Boolean = false
    private var isClinicianUnexpectedlyLeftAlertShown = false
    private var token: String? = null
    private lateinit var viewModel: VideoViewModel
    private var newVideoStarted = false
    private var containerId: Int? = null
    private var mSDP: SessionDescription? = null
    private var isLandscape = false
    private var isThanksAlertShown = false
    private val fragmentTag = "VideoFragment"
    private lateinit var participantViewModel: ParticipantsViewModel
    private var isMicOn = true
    private var isVideoOn = true
    var isSelfViewHidden = false
    private var expireMessage: String? = null
    private val showExpireMessageObservable = MutableLiveData<Event<Unit>>()
    /**
     * Both handlers use the main looper, so their runnables run on the UI thread.
     */
    private var initialFadeoutHanlder: Handler = Handler(Looper.getMainLooper())
    private var fadeoutHandler: Handler = Handler(Looper.getMainLooper())
    private var isHome: Boolean = true
    var shouldHoldMessgageNotDisplay: Boolean = false
    private var dialog: AlertDialog? = null
    private var peerConnectionClient: PeerConnectionClient? = null

    private val leaveListener = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            leaveConference()
        }
    }

    /**
     * ConcurrentLinkedQueue allows adding and polling from several threads without locking, and it
     * rejects null elements.
     */
    private val participantsUUIDJoinedQueue: Queue<String> = ConcurrentLinkedQueue()

    private var dialogCallback: DialogUtils.DialogButtonClickListener = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            clearFragmentAndData()
            setShouldHoldMessageNotDisplay(true)
            VVSessionController.vvEventHandler?.onError()
        }
    }

    private var thanksCallback: DialogUtils.DialogButtonClickListener = object : DialogUtils.DialogButtonClickListener {
        override fun onYesClicked() {
            // Cancelling the two-minute timer keeps its onFinish from calling leaveConference a
            // second time after the user already tapped.
            countDownTimerThankYouAlert.cancel()
            shouldHoldMessgageNotDisplay = true
            isThanksAlertShown = false
            isConnected = false
            AnalyticsUtil.logThankyouEvent()
            leaveConference()
        }
    }

    private var canExecute = true

    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            // The waitlist action returns early, so a single broadcast is handled as either a
            // participants check or a refresh error, never both.
            if (intent?.action == PARTICIPANT_WAITLIST_CHECK) {
                val stringExtra = intent.getStringExtra(PARTICIPANTS_INTENT_DATA)
                // The anonymous TypeToken subclass keeps the List<Participant> type argument at
                // runtime, which Gson needs to build Participant elements instead of generic maps.
                val listType: Type = object : TypeToken<List<Participant>>() {}.type
                val participantsList: List<Participant> = Gson().fromJson(stringExtra, listType)
                performParticipantsCheck(participantsList)
                return
            }
            if (intent?.action == "refresh_error") {
                expireMessage = intent.getStringExtra("error_desc")
                // postValue hands the update to the main thread, so this works from whatever
                // thread delivers the broadcast.
                showExpireMessageObservable.postValue(Event(Unit))
            }
        }
    }

    /**
     * The flag is cleared before the dismiss call, so the handler is seen as inactive from then
     * on.
     */
    private var bandwidthRunnable: Runnable = Runnable {
        viewModel.isBandwidthHandlerActive = false
        viewModel.dismissBandwidthObservable()
    }
    private var bandwidthHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * 5000 ms, i.e. five seconds.
     */
    private val TIME_TO_WAIT_OTHER_PARTICIPANT_BANDWIDTH = 5000L
    var shouldSendBandwidthMessage: Boolean = true
    /**
     * Posting this re-enables bandwidth messages when it runs.
     */
    private var sendBandwidthRunnable: Runnable = Runnable {
        shouldSendBandwidthMessage = true
    }
    private var sendBandwidthHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "VideoFragment"
        private const val TOKEN_TAG = "token"
        private const val IS_HOST = "isHost"
        private const val IS_ALREADY_LANDED = "isAlreadyLanded"
        // 60000 ms is 60 seconds for the first fade-out. Later fade-outs use 10000 ms, which is 10
        // seconds.
        private const val INITIAL_FADE_OUT_TIME_IN_MILLI_SECS = 60000L
        private const val FADE_OUT_TIME_IN_MILLI_SECS = 10000L
        private const val REQUEST_PERMISSIONS_CODE_CAMERA = 1
        private const val CHAT_TAG = "chat"
        private const val HELP_TAG = "help"
        private const val PARTICIPANTS_TAG = "ParticipantsFragment"
        private const val WAITING_ROOM_FRAGMENT = "WaitingRoomFragment"
        private const val DIALOUT_TAG = "dialout"
        private const val FIVE_STAR_TAG = "fivestar"
        private const val CONTAINER_ID = "containerId"
        private const val HELP_ANSWER = "help_answer"
        val PARTICIPANT_WAITLIST_CHECK = "paricipant_waitlist_check"
        val PARTICIPANTS_INTENT_DATA = "participants"
    }

    /**
     * This reads the lateinit viewModel and throws if it is accessed before viewModel is assigned.
     */
    val conferenceResponse: SetupConferenceResponse?
        get() = viewModel.conferenceResponse

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host context is an Activity.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, both values stay null. getInt returns 0 when the bundle exists but
        // has no containerId key.
        token = arguments?.getString(TOKEN_TAG)
        containerId = arguments?.getInt(CONTAINER_ID)
        appAudioManager = startAudioManager()
        eglbase = getEglBaseInstance()
        remoteSinks.add(remoteProxyRenderer)
    }
    /**
     * 120000 ms is two minutes. onTick does nothing. If the thank-you alert is not answered in
     * time, onFinish dismisses it and runs the same leave steps as thanksCallback.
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

        override fun onFinish() {
            Log.info { "countDownTimerParticipant onFinish" }
            participantViewModel.getParticipants()
        }
    }

}
