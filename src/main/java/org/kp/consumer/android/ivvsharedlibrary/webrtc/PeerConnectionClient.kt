/*
 * Wraps a WebRTC peer connection for a video call. It builds the factory and audio device module,
 * creates local audio and video tracks, routes remote video to the given sinks, and rewrites
 * remote SDP for codec preference and start bitrate. It also samples receive and send statistics
 * to flag a weak video network and to fill media statistics maps. Most public calls post work to
 * one companion-level single-thread executor, so factory creation, peer connection creation,
 * offers, answers, descriptions and close run one at a time in the order posted: construction,
 * createPeerConnectionFactory, createPeerConnection, offer or answer, descriptions, close. The
 * inner PCObserver and SDPObserver take WebRTC callbacks and hand most of them back to the
 * executor. Errors go through reportError, which sets isError once, and many later operations then
 * do nothing.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import android.content.Context
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlin.concurrent.timerTask
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.features.IVideoFragment
import org.kp.consumer.android.ivvsharedlibrary.model.PacketLoss
import org.kp.consumer.android.ivvsharedlibrary.util.BlueTrinagleEnums
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Resolution
import org.kp.consumer.android.ivvsharedlibrary.util.SDPParsingHelper
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.CameraVideoCapturer
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.MediaSource
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.StatsObserver
import org.webrtc.StatsReport
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Peer connection client implementation. Most of the work is run on a single-thread executor.
 */
class PeerConnectionClient(
    internal val appContext: Context?,
    private val rootEglBase: EglBase,
    private val peerConnectionParameters: PeerConnectionParameters,
    internal val events: PeerConnectionEvents,
    internal val videoView: IVideoFragment
)
{

    /**
     * Built by createMediaConstraintsInternal and passed to every createOffer and createAnswer;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var sdpMediaConstraints: MediaConstraints
    private var localRender: VideoSink? = null
    /**
     * Every sink here receives the remote video track, while onAddStream uses only the first one.
     * Set by createPeerConnection and cleared to null in closeInternal.
     */
    private var remoteSinks: List<VideoSink>? = null
    /**
     * Null until setBFFResolution is called; passed to SDPParsingHelper when a created offer is
     * mutated.
     */
    private var resolutionFromBFF: Resolution?=null
    /**
     * Remembered so that audio tracks created later start enabled or muted to match the last
     * setAudioEnabled call.
     */
    private var enableAudio = true
    private val pcObserver = PCObserver()
    internal val sdpObserver = SDPObserver()
    internal var localSdp: SessionDescription? = null // either offer or answer SDP
    internal var remoteSDP: SessionDescription? = null	// store remote SDP
    internal var peerConnection: PeerConnection? = null
    /**
     * Capture size and rate stay 0 until createMediaConstraintsInternal fills them;
     * createVideoTrack, startVideoSource and isHDVideo reuse them.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoFps = 0
    /**
     * Also lateinit, and createAudioTrack reads it, so media constraints must be built before any
     * audio track is created.
     */
    private lateinit var audioConstraints: MediaConstraints
    /**
     * Non-null while remote ICE candidates must wait. createPeerConnectionInternal sets an empty
     * list, addRemoteIceCandidate appends to it, and drainCandidates applies the entries and sets
     * it back to null so later candidates go straight to the connection.
     */
    private var queuedRemoteCandidates: MutableList<IceCandidate>? = null
    private var signalingParameters: AppRTCClient.SignalingParameters? = null
    /**
     * Drives enableStatsEvents. Once cancelled, by enableStatsEvents(false) or by close, a
     * java.util.Timer cannot schedule new tasks.
     */
    private val statsTimer: Timer = Timer()

    private var videoSource: VideoSource? = null
    /**
     * Set true by stopVideoSource and closeInternal, and false by startVideoSource.
     */
    private var videoCapturerStopped = true
    /**
     * Applied to the local video track when it is created and to the remote video track when it is
     * attached; updated by setVideoEnabled.
     */
    private var renderVideo = true
    private var localVideoTrack: VideoTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    /**
     * The RtpSender carrying local video, found by findVideoSender; setVideoMaxBitrate does
     * nothing while it is null.
     */
    internal var localVideoSender: RtpSender? = null
    private var localAudioTrack: AudioTrack? = null
    private var dataChannel: DataChannel? = null
    /**
     * Cumulative received-video counters from the previous statistics pass; checkAndShowLowNetwork
     * subtracts them from the new totals to get per-pass differences.
     */
    private var lastPacketLossTotal = 0
    private var lastPacketReceveidTotal = 0
    /**
     * Counts consecutive bad statistics passes. The weak-network flag is raised when it reaches
     * exactly 5 and cleared when a good pass resets it to 0.
     */
    private var lastFiveLossvaluesCounter = 0
    /**
     * Hold the totals read in the current pass until the pass ends, when they become the new
     * baselines.
     */
    private var tempLastPacketLossTotal = 0
    private var tempLastPacketReceveidTotal = 0
    /**
     * Set through setStartedVideo; a pass with no new received packets raises the weak-network
     * flag only while this is true.
     */
    private var isStartedVideo: Boolean = false
    /**
     * Set by reportError on the executor and reset to false when the factory is built.
     */
    internal var isError: Boolean = false
    private var timer: Timer? = null
    /**
     * Decides whether checkAndShowLowNetwork shows or hides the self network indicator.
     */
    private var isNetworkVideoLow: Boolean = false
    /**
     * True after createOffer, false after createAnswer or after the peer connection is created.
     */
    internal var isInitiator: Boolean = false
    private var mContext: Context? = null
    private var mVideoView: IVideoFragment? = null
    /**
     * checkAndShowLowNetwork and the sampling methods compare numberOfCompletedSeconds against
     * this value.
     */
    private var blueTriangleDuration: Int = 60  // in seconds
    /**
     * Reset to 0 by checkAndShowLowNetwork once it equals blueTriangleDuration; the sampling
     * methods write the maps only on that same pass.
     */
    internal var numberOfCompletedSeconds: Int = 0
    internal var shouldLogBlueTriangleLog: Boolean = true
    /**
     * Codec names and packet-loss counts keyed by the toString() of BlueTrinagleEnums values. They
     * are overwritten on every sampling pass and handed to AnalyticsUtil.logMediaStatisticsEvent.
     */
    private var blueTriangleStringHashMap:HashMap<String,String> = HashMap<String, String>()
    private var blueTriangleIntHashMap:HashMap<String,Int> = HashMap<String, Int>()

    private var factory: PeerConnectionFactory? = null
    private var audioSource: AudioSource? = null
    private var videoCapturer: VideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    /**
     * Sources and texture helpers that startRemoteTrack replaced; they stay alive with their
     * tracks until closeInternal disposes them.
     */
    private val replacedSources = ArrayList<MediaSource>()
    private val replacedTextureHelpers = ArrayList<SurfaceTextureHelper>()

    /**
     * Copied once from the parameters; isVideoCallEnabled also requires a non-null videoCapturer.
     */
    private val videoCallEnabled: Boolean = peerConnectionParameters.videoCallEnabled
    private var callOnce: Boolean = true
    /**
     * Computed in createPeerConnectionFactoryInternal. When true, setRemoteDescription moves ISAC
     * payload types to the front of the audio m-line.
     */
    private var preferIsac = false
    private val dataChannelEnabled = false

    /**
     * Plain holder of data-channel settings, kept inside PeerConnectionParameters.
     */
    class DataChannelParameters(
        val ordered: Boolean, val maxRetransmitTimeMs: Int, val maxRetransmits: Int,
        val protocol: String, val negotiated: Boolean, val id: Int
    )

    /**
     * Peer connection parameters.
     */
    class PeerConnectionParameters(
        val videoCallEnabled: Boolean,
        val loopback: Boolean,
        val tracing: Boolean,
        val videoWidth: Int,
        val videoHeight: Int,
        val videoFps: Int,
        val videoMaxBitrate: Int,
        val videoCodec: String,
        val videoCodecHwAcceleration: Boolean,
        val videoFlexfecEnabled: Boolean,
        val audioStartBitrate: Int,
        val audioCodec: String?,
        val noAudioProcessing: Boolean,
        val aecDump: Boolean,
        val saveInputAudioToFile: Boolean,
        val useOpenSLES: Boolean,
        val disableBuiltInAEC: Boolean,
        val disableBuiltInAGC: Boolean,
        val disableBuiltInNS: Boolean,
        val disableWebRtcAGCAndHPF: Boolean,
        val enableRtcEventLog: Boolean,
        private val dataChannelParameters: DataChannelParameters
    )

    /**
     * Peer connection events.
     */
    interface PeerConnectionEvents {
        /**
         * Callback fired once local SDP is ready.
         */
        fun onLocalDescription(sdp: SessionDescription?)

        /**
         * Callback fired once local Ice candidate is generated.
         */
        fun onIceCandidate(candidate: IceCandidate?)

        /**
         * Callback fired once local ICE candidates are removed.
         */
        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?)

        /**
         * Callback fired once ICE connection is established.
         */
        fun onIceConnected()

        /**
         * Callback fired once ICE connection is disconnected.
         */
        fun onIceDisconnected()

        /**
         * Callback fired once the peer connection is connected.
         */
        fun onConnected()

        /**
         * Callback fired once the peer connection is disconnected.
         */
        fun onDisconnected()

        /**
         * Callback fired once peer connection is closed.
         */
        fun onPeerConnectionClosed()

        /**
         * Callback fired once peer connection error happened.
         */
        fun onPeerConnectionError(description: String?)

        fun onCallRequest(newSessionDescription: SessionDescription?)

    }

    /**
     * Queues PeerConnectionFactory.initialize on the shared executor instead of running it here.
     * Because that executor is single-threaded, a factory creation posted later runs after
     * initialization.
     */
    init {
        Log.info({ "peerConnectionParameters: $peerConnectionParameters" })

        // Set field trials (FlexFEC, Intel VP8 encoder, WebRTC AGC) from the peer connection parameters.
        val fieldTrials = getFieldTrials(peerConnectionParameters)
        executor.execute {
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(appContext)
                    .setFieldTrials(fieldTrials)
                    .setEnableInternalTracer(peerConnectionParameters.tracing)
                    .createInitializationOptions()
            )
        }
    }

    /**
     * Checks on the caller thread that no factory exists, throwing IllegalStateException
     * otherwise, then builds the factory on the executor; the factory field is set only when that
     * task runs.
     */
    fun createPeerConnectionFactory(options: PeerConnectionFactory.Options?) {
        check(factory == null) { "PeerConnectionFactory has already been constructed" }
        executor.execute {
            createPeerConnectionFactoryInternal(
                options
            )
        }
    }

    /**
     * Wraps the single remote sink in a list. A missing capturer with video enabled only logs a
     * warning, and the call then proceeds as audio-only because isVideoCallEnabled needs a
     * capturer.
     */
    fun createPeerConnection(
        localRender: VideoSink?,
        remoteSink: VideoSink,
        videoCapturer: VideoCapturer?,
        signalingParameters: AppRTCClient.SignalingParameters?
    ) {
        if (peerConnectionParameters.videoCallEnabled && videoCapturer == null) {
            Log.warning({ "videoCallEnabled is true but the video capturer is not initialized." })
        }

        createPeerConnection(
            localRender, listOf(remoteSink), videoCapturer, signalingParameters
        )
    }

    fun createPeerConnection(
        localRender: VideoSink?,
        remoteSinks: List<VideoSink>?,
        videoCapturer: VideoCapturer?,
        signalingParameters: AppRTCClient.SignalingParameters?
    ) {

        // These fields are assigned on the caller thread before the task is posted, so the
        // executor task below sees them.
        this.localRender = localRender
        this.remoteSinks = remoteSinks
        this.videoCapturer = videoCapturer
        this.signalingParameters = signalingParameters
        // Constraints come first because createPeerConnectionInternal reads the capture size and
        // audioConstraints they set. A failure is reported through reportError and then rethrown
        // inside the executor task.
        executor.execute {
            try {
                createMediaConstraintsInternal()
                createPeerConnectionInternal()
            } catch (e: Exception) {
                reportError("Failed to create peer connection: " + e.message)
                throw e
            }
        }
    }

    fun close() {
        executor.execute { closeInternal() }
    }

    /**
     * Video is used only when the parameters enable it and a capturer was supplied; after
     * closeInternal clears videoCapturer this returns false.
     */
    private fun isVideoCallEnabled(): Boolean {
        return videoCallEnabled && videoCapturer != null
    }

    /**
     * Runs on the caller thread and affects only offers created after this call.
     */
    fun setBFFResolution(resolution: Resolution) {
        Log.info({ "setBFFResolution invoked : $resolution" })
        this.resolutionFromBFF = resolution
    }

    /**
     * Runs on the executor. Clears isError, optionally starts tracing to webrtc-trace.txt on
     * external storage, and decides the ISAC preference. It then builds the audio device module
     * and picks hardware or software codec factories before building the factory.
     */
    private fun createPeerConnectionFactoryInternal(options: PeerConnectionFactory.Options?) {
        isError = false

        if (peerConnectionParameters.tracing) {
            PeerConnectionFactory.startInternalTracingCapture(
                Environment.getExternalStorageDirectory().absolutePath + File.separator + "webrtc-trace.txt"
            )
        } else {
            Log.error({ "tracing value is null" })
        }

        // Check if ISAC is used by default.
        preferIsac = peerConnectionParameters.audioCodec != null
                && peerConnectionParameters.audioCodec == AUDIO_CODEC_ISAC

        // This branch only logs; no audio is written to a file here.
        if (peerConnectionParameters.saveInputAudioToFile) {
            if (!peerConnectionParameters.useOpenSLES) {
                Log.info({ "Saving input audio to file is enabled." })
            } else {
                Log.error({ "Saving input audio to file is not supported with OpenSL ES." })
            }
        }

        // Create peer connection factory.
        val adm: AudioDeviceModule = createJavaAudioDevice()
        if (options != null) {
            Log.info({ "PeerConnectionFactory options: $options" })
        }

        // Example: videoCodec "H264 High" turns on the high profile in the hardware encoder
        // factory, while "H264 Baseline" does not.
        val enableH264HighProfile: Boolean =
            VIDEO_CODEC_H264_HIGH == peerConnectionParameters.videoCodec
        val encoderFactory: VideoEncoderFactory
        val decoderFactory: VideoDecoderFactory
        // Hardware factories are built on the root EGL context with the Intel VP8 encoder enabled;
        // otherwise software-only factories are used.
        if (peerConnectionParameters.videoCodecHwAcceleration) {
            encoderFactory = DefaultVideoEncoderFactory(
                rootEglBase.eglBaseContext,
                true /* enableIntelVp8Encoder */,
                enableH264HighProfile
            )
            decoderFactory = DefaultVideoDecoderFactory(rootEglBase.eglBaseContext)
        } else {
            encoderFactory = SoftwareVideoEncoderFactory()
            decoderFactory = SoftwareVideoDecoderFactory()
        }
        factory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setAudioDeviceModule(adm)
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory()
        Log.info({ "Peer connection factory created." })
        // The local reference to the audio device module is released once the factory has been
        // built with it.
        adm.release()
    }

    /**
     * Builds the Java audio device module, with hardware echo cancellation and noise suppression
     * on unless the parameters disable them. Every error callback both logs and calls reportError,
     * so the first audio failure marks the client as failed. The state callbacks only log.
     */
    fun createJavaAudioDevice(): AudioDeviceModule {

        // useOpenSLES does not change the module type here; the Java module is built either way.
        if (!peerConnectionParameters.useOpenSLES) {
            Log.warning({ "OpenSL ES is disabled, using the Java audio device module." })
        }

        // Set audio record error callbacks.
        val audioRecordErrorCallback: JavaAudioDeviceModule.AudioRecordErrorCallback =
            object : JavaAudioDeviceModule.AudioRecordErrorCallback {
            override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                Log.error({ "onWebRtcAudioRecordInitError: $errorMessage" })
                reportError(errorMessage)
            }

            override fun onWebRtcAudioRecordStartError(
                errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
                errorMessage: String
            ) {
                Log.error({ "onWebRtcAudioRecordStartError: $errorCode. $errorMessage" })
                reportError(errorMessage)
            }

            override fun onWebRtcAudioRecordError(errorMessage: String) {
                Log.error({ "onWebRtcAudioRecordError: $errorMessage" })
                reportError(errorMessage)
            }
        }

        // Set audio track error callbacks.
        val audioTrackErrorCallback: JavaAudioDeviceModule.AudioTrackErrorCallback =
            object : JavaAudioDeviceModule.AudioTrackErrorCallback {
            override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                Log.error({ "onWebRtcAudioTrackInitError: $errorMessage" })
                reportError(errorMessage)
            }

            override fun onWebRtcAudioTrackStartError(
                errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
                errorMessage: String
            ) {
                Log.error({ "onWebRtcAudioTrackStartError: $errorCode. $errorMessage" })
                reportError(errorMessage)
            }

            override fun onWebRtcAudioTrackError(errorMessage: String) {
                Log.error({ "onWebRtcAudioTrackError: $errorMessage" })
                reportError(errorMessage)
            }
        }

        // Set audio record state callbacks.
        val audioRecordStateCallback: JavaAudioDeviceModule.AudioRecordStateCallback =
            object : JavaAudioDeviceModule.AudioRecordStateCallback {
            override fun onWebRtcAudioRecordStart() {
                Log.info({ "Audio recording starts" })
            }

            override fun onWebRtcAudioRecordStop() {
                Log.info({ "Audio recording stops" })
            }
        }

        // Set audio track state callbacks.
        val audioTrackStateCallback: JavaAudioDeviceModule.AudioTrackStateCallback =
            object : JavaAudioDeviceModule.AudioTrackStateCallback {
            override fun onWebRtcAudioTrackStart() {
                Log.info({ "Audio playout starts" })
            }

            override fun onWebRtcAudioTrackStop() {
                Log.info({ "Audio playout stops" })
            }
        }
        // The disable flags are inverted here: disableBuiltInAEC = true turns the hardware echo
        // canceller off.
        return JavaAudioDeviceModule.builder(appContext)
            .setUseHardwareAcousticEchoCanceler(!peerConnectionParameters.disableBuiltInAEC)
            .setUseHardwareNoiseSuppressor(!peerConnectionParameters.disableBuiltInNS)
            .setAudioRecordErrorCallback(audioRecordErrorCallback)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .setAudioRecordStateCallback(audioRecordStateCallback)
            .setAudioTrackStateCallback(audioTrackStateCallback).createAudioDeviceModule()
    }

    /**
     * Runs on the executor before the peer connection is created. Fills in the capture format when
     * video is used, builds the audio constraints, and builds the SDP constraints used for offers
     * and answers.
     */
    private fun createMediaConstraintsInternal() {
        // Create video constraints if video call is enabled.
        if (isVideoCallEnabled()) {
            videoWidth = peerConnectionParameters.videoWidth
            videoHeight = peerConnectionParameters.videoHeight
            videoFps = peerConnectionParameters.videoFps

            // If video resolution is not specified, default to HD.
            if (videoWidth == 0 || videoHeight == 0) {
                videoWidth = HD_VIDEO_WIDTH
                videoHeight = HD_VIDEO_HEIGHT
            }

            // If fps is not specified, default to 30.
            if (videoFps == 0) {
                videoFps = 30
            }
            Logging.d(TAG, "Capturing format: ${videoWidth}x$videoHeight@$videoFps")
        }

        // Create audio constraints.
        audioConstraints = MediaConstraints()
        // With noAudioProcessing set, echo cancellation, auto gain control, high-pass filter and
        // noise suppression are all switched off as mandatory constraints. Otherwise the audio
        // constraints stay empty.
        if (peerConnectionParameters.noAudioProcessing) {
            Log.info({ "Disabling audio processing" })
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "false")
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "false")
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "false")
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "false")
            )
        }
        // Create SDP constraints.
        sdpMediaConstraints = MediaConstraints()
        // Audio is requested in every case. Video is requested only when isVideoCallEnabled is
        // true, so an audio-only client sends OfferToReceiveVideo=false.
        sdpMediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
        )
        sdpMediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveVideo", isVideoCallEnabled().toString())
        )
        Log.info({ "isVideoCallEnabled: " + isVideoCallEnabled().toString() })

    }

    /**
     * Runs on the executor and does nothing if the factory is missing or an error was reported,
     * which covers a createPeerConnection posted after a failed factory build. Otherwise it resets
     * the candidate queue, creates the connection, and adds the audio track. With video, it also
     * adds the video track, attaches the remote sinks and looks up the video sender.
     */
    private fun createPeerConnectionInternal() {
        if (factory == null || isError) {
            Log.error({ "Peerconnection factory is not created or an error occurred." })
            return;
        }
        Log.info({ "Create peer connection." });
        // A fresh empty queue means remote candidates arriving from now on wait until
        // drainCandidates runs.
        queuedRemoteCandidates = ArrayList()
        // The configuration starts with an empty ICE server list, bundle policy MAXCOMPAT and
        // unified-plan SDP semantics.
        val rtcConfig = PeerConnection.RTCConfiguration(ArrayList())
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN

        peerConnection = factory!!.createPeerConnection(rtcConfig, pcObserver);
        if (peerConnection == null) {
            Log.error({ "Failed to create peer connection." });
            return;
        }
        isInitiator = false;
        Logging.enableLogToDebugOutput(Logging.Severity.LS_ERROR);
        // Both local tracks added below share this stream id.
        val streamIds = listOf("PEXIPKPaOS")

        peerConnection!!.addTrack(createAudioTrack(), streamIds)
        if (isVideoCallEnabled()) {
            // With unified plan, adding the video track creates a transceiver, so the remote video
            // track can be read from its receiver right after.
            peerConnection!!.addTrack(createVideoTrack(videoCapturer!!), streamIds)
            // The remote video track is taken from the transceiver receivers (unified plan).
            remoteVideoTrack = getRemoteVideoTrack()
            // If either value is null, remote video is not rendered and only an error is logged.
            if(remoteVideoTrack != null && remoteSinks != null){
                remoteVideoTrack!!.setEnabled(renderVideo)
                for (remoteSink in remoteSinks!!) {
                    remoteVideoTrack!!.addSink(remoteSink)
                }
            }else{
                Log.error({ "Remote video track or remote sinks are null." })
            }
        }
        // The lookup must follow addTrack, since a video sender exists only once the video track
        // has been added.
        if (isVideoCallEnabled()) findVideoSender();
        // Opens Download/audio.aecdump on external storage, creating or truncating it, and hands
        // the detached descriptor to the factory. An open failure is logged and the connection
        // stays in use.
        if (peerConnectionParameters.aecDump) {
            try {
                val aecDumpFileDescriptor: ParcelFileDescriptor =
                    ParcelFileDescriptor.open(
                        File(
                            Environment.getExternalStorageDirectory()
                                .path + File.separator + "Download/audio.aecdump"
                        ),
                        ParcelFileDescriptor.MODE_READ_WRITE or
                                ParcelFileDescriptor.MODE_CREATE or
                                ParcelFileDescriptor.MODE_TRUNCATE
                    )
                factory!!.startAecDump(aecDumpFileDescriptor.detachFd(), -1)
            } catch (e: IOException) {
                Log.error({ "Can not open aecdump file: $e" })
            }
        }
        Log.info({ "Peer connection created." });
    }

    /**
     * Receives peer connection callbacks. ICE candidates, candidate removals and state changes are
     * posted to the executor as task objects, so they run in order with the client's other work.
     * The remaining callbacks log or act in place.
     */
    internal inner class PCObserver : PeerConnection.Observer {
        /**
         * Lets the posted task objects reach the outer client.
         */
        val client: PeerConnectionClient get() = this@PeerConnectionClient
        /**
         * Stays NEW until gathering reports COMPLETE; other gathering states are logged but not
         * stored.
         */
        var iceState: PeerConnection.IceGatheringState =
            PeerConnection.IceGatheringState.NEW

        override fun onIceCandidate(candidate: IceCandidate) {
            Log.info({ "onIceCandidate: $candidate" })
            executor.execute(IceCandidateTask(this, candidate))
        }

        override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>?) {
            executor.execute(IceCandidatesRemovedTask(this, candidates))
        }

        override fun onSignalingChange(newState: PeerConnection.SignalingState) {
            Log.info({ "SignalingState: $newState" })
        }

        override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
            executor.execute(IceConnectionStateChangeTask(newState))
        }

        override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
            executor.execute(ConnectionStateChangeTask(newState))
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {
            Log.info({ "IceConnectionReceiving changed to $receiving" })
        }

        override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
            Log.info({ "IceGatheringState: $newState" })
            if (newState == PeerConnection.IceGatheringState.COMPLETE) {
                iceState = newState
                // Runs on the callback thread, not on the executor.
                videoView.sendMidQueue()
            }
        }

        override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {
            Log.info({ "Selected candidate pair changed because: $event" })
        }

        override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaStream>) {
        }

        /**
         * Attaches the first remote video track to the first remote sink and enables the first
         * audio track. It requires remoteSinks to be non-null, since the !! throws otherwise.
         */
        override fun onAddStream(stream: MediaStream) {

            Log.info({ "onAddStream: stream added." })
            if (stream.videoTracks.size > 0) {
                Log.info({ "Remote stream added: ${stream.videoTracks[0].id()}" })
                val remoteVideoTrack = stream.videoTracks[0]
                remoteVideoTrack.addSink(remoteSinks!![0])
            }
            if (stream.audioTracks.size > 0) {
                val remoteAudioTrack = stream.audioTracks[0]
                remoteAudioTrack.setEnabled(true)
            }

        }

        override fun onRemoveStream(stream: MediaStream) {
            Log.info({ "Remote stream removed." })
        }

        override fun onDataChannel(dc: DataChannel) {
            Log.info({ "New Data channel: ${dc.label()}" })
            if (!dataChannelEnabled) return

            dc.registerObserver(object : DataChannel.Observer {
                override fun onBufferedAmountChange(previousAmount: Long) {
                    Log.info({ "onBufferedAmountChange: ${dc.label()}, ${previousAmount}bytes" })
                }

                override fun onStateChange() {
                    Log.info({ "Data channel: ${dc.label()}, state: ${dc.state()}" })
                }

                override fun onMessage(buffer: DataChannel.Buffer) {
                    if (buffer.binary) {
                        Log.info({ "Data channel ${dc.label()}, receive buffer bytes ${buffer.data.capacity()}" })
                        return
                    }
                    val data = buffer.data
                    val bytes = ByteArray(data.capacity())
                    data.get(bytes)
                    val strData = String(bytes)
                    Log.info({ "Data channel ${dc.label()}, receive string message $strData" })
                }
            })
        }

        override fun onRenegotiationNeeded() {
            Log.info({ "Renegotiation is needed." })
        }
    }

    /*
     * Method : setLocalDescription
     * Stores the remote SDP and sets the local description from the local SDP.
     */
    fun setLocalDescription(remotesdp:SessionDescription){
        // Runs on the caller thread. The remote description is only stored here, not applied. The
        // local description comes from localSdp, which SDPObserver fills with the mutated offer,
        // and peerConnection must exist or the !! throws.
        this.remoteSDP=remotesdp
        peerConnection!!.setLocalDescription(sdpObserver, localSdp)
    }

    /*
     * Method : startRemoteTrack
     * Adds the local video and audio tracks and attaches the remote video track to the remote sinks.
     */
    fun startRemoteTrack(){
        // These tracks use a different stream id from createPeerConnectionInternal. Each call
        // creates new sources; the ones it replaces are kept and released at close.
        val streamIds = listOf("ARDAMS")
        // Saved before the create calls below, because those calls overwrite audioSource,
        // videoSource and surfaceTextureHelper with new objects.
        audioSource?.let { replacedSources.add(it) }
        if (isVideoCallEnabled()) {
                videoSource?.let { replacedSources.add(it) }
                surfaceTextureHelper?.let { replacedTextureHelpers.add(it) }
                // A remote video track must exist: remoteVideoTrack!! throws if no transceiver
                // carries one, and remoteSinks!! throws after close.
                peerConnection!!.addTrack(createVideoTrack(videoCapturer!!), streamIds)
                // The remote video track is taken from the transceiver receivers (unified plan).
                remoteVideoTrack = getRemoteVideoTrack()
                remoteVideoTrack!!.setEnabled(renderVideo)
                for (remoteSink in remoteSinks!!){
                    remoteVideoTrack!!.addSink(remoteSink)
                }
        }
        peerConnection!!.addTrack(createAudioTrack(), streamIds)
        // With two video tracks added, findVideoSender keeps the last video sender in the list.
        if (isVideoCallEnabled()) findVideoSender()
    }

    private fun createRtcEventLogOutputFile(): File {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd_hhmm_ss", Locale.getDefault())
        val date = Date()
        val outputFileName: String = "event_log_" + dateFormat.format(date) + ".log"
        return File(
            appContext!!.getDir(
                RTCEVENTLOG_OUTPUT_DIR_NAME,
                Context.MODE_PRIVATE
            ),
            outputFileName
        )
    }

    private fun maybeCreateAndStartRtcEventLog() {
        if (appContext == null || peerConnection == null) {
            return
        }
        if (!peerConnectionParameters.enableRtcEventLog) {
            Log.info({ "RtcEventLog is disabled." })
            return
        }
    }


    /**
     * Runs on the executor. Tears down in this order: AEC dump, stats timer, data channel, peer
     * connection, audio source, capturer, video source, texture helper, replaced sources, sinks,
     * factory and EGL base. It then reports onPeerConnectionClosed and stops internal tracing. The
     * connection goes before the sources and factory it uses, and capture stops before its video
     * source is disposed.
     */
    private fun closeInternal() {
        if (factory != null && peerConnectionParameters.aecDump) {
            factory!!.stopAecDump()
        }
        Log.info({ "Closing peer connection." })
        statsTimer.cancel()
        if (dataChannel != null) {
            dataChannel!!.dispose()
            dataChannel = null
        }
        peerConnection?.dispose()
        peerConnection=null
        Log.info({ "Closing audio source." })
        if (audioSource != null) {
            audioSource?.dispose()
            audioSource=null
        }
        Log.info({ "Stopping capture." })
        if (videoCapturer != null) {
            try {
                videoCapturer!!.stopCapture()
            } catch (e: InterruptedException) {
                // An interrupted stopCapture is rethrown as RuntimeException, which ends this task
                // before the remaining resources are released.
                throw RuntimeException(e)
            }
            videoCapturerStopped = true
            videoCapturer = null
        }
        Log.info({ "Closing video source." })
        if (videoSource != null) {
            videoSource?.dispose()
            videoSource=null
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper?.dispose()
            surfaceTextureHelper=null
        }
        // Sources replaced by startRemoteTrack are disposed here along with the current ones.
        replacedSources.forEach { it.dispose() }
        replacedSources.clear()
        replacedTextureHelpers.forEach { it.dispose() }
        replacedTextureHelpers.clear()
        localRender = null
        remoteSinks = null
        Log.info({ "Closing peer connection factory." })
        if (factory != null) {
            factory?.dispose();
            factory=null;
        }
        // An EGL release failure is logged and ignored, so the close callback below still fires.
        try {
            rootEglBase.release()
        } catch (e: RuntimeException) {
            val errorMessage = e.localizedMessage
            if (errorMessage != null) {
                Log.error({ "Ignoring EGL release error: $errorMessage" })
            }
        }
        Log.info({ "Closing peer connection done." })
        events.onPeerConnectionClosed()

        PeerConnectionFactory.stopInternalTracingCapture()
        PeerConnectionFactory.shutdownInternalTracer()
    }

    /**
     * Compares the pixel area with 1280x720 = 921,600. Example: 1920x1080 gives true, 960x540
     * (518,400) gives false, and audio-only gives false.
     */
    fun isHDVideo(): Boolean {
        if (!isVideoCallEnabled()) {
            return false
        }
        return if (videoWidth * videoHeight >= 1280 * 720) {
            true
        } else {
            false
        }
    }

    /**
     * Each read of this Unit property requests legacy stats from the connection, and the observer
     * only logs how many reports arrived. It does nothing before the connection exists or after an
     * error.
     */
    internal val stats: Unit
        get() {
            if (peerConnection == null || isError) {
                return
            }
            val success = peerConnection!!.getStats(StatsObserver { reports ->
                Log.info({ "Stats reports received: ${reports.size}" })
            }, null)
            if (!success) {
                Log.error({ "getStats() returns false!" })
            }
        }

    /**
     * Schedules a stats read every periodMs, starting at once. Each tick posts the read to the
     * executor instead of touching the connection on the timer thread. Disabling cancels the timer
     * for good, so a later enable hits a cancelled Timer whose IllegalStateException is caught and
     * logged.
     */
    fun enableStatsEvents(enable: Boolean, periodMs: Int) {
        if (enable) {
            try {
                statsTimer.schedule(object : TimerTask() {
                    override fun run() {
                        executor.execute { stats }
                    }
                }, 0, periodMs.toLong())
            } catch (e: Exception) {
                Log.error({ "Can not schedule statistics timer: $e" })
            }
        } else {
            statsTimer.cancel()
        }
    }

    /**
     * The flag is updated on the executor, so it also governs audio tracks created after this
     * call.
     */
    fun setAudioEnabled(enable: Boolean) {
        executor.execute {
            enableAudio = enable
            if (localAudioTrack != null) {
                localAudioTrack!!.setEnabled(enableAudio)
            }
        }
    }

    /**
     * Only the local track is toggled here. The stored flag also decides whether the remote track
     * is enabled when it is attached later.
     */
    fun setVideoEnabled(enable: Boolean) {
        executor.execute {
            renderVideo = enable
            if (localVideoTrack != null) {
                localVideoTrack!!.setEnabled(renderVideo)
            }
        }
    }

    /**
     * Same test as isVideoCallEnabled, exposed publicly.
     */
    fun isVideoEnabled(): Boolean {
        return peerConnectionParameters.videoCallEnabled && videoCapturer != null
    }

    /**
     * The result arrives in SDPObserver.onCreateSuccess, which mutates the offer and stores it in
     * localSdp.
     */
    fun createOffer() {
        executor.execute {
            if (peerConnection != null && !isError) {
                Log.info({ "PC Create OFFER" })
                isInitiator = true
                peerConnection!!.createOffer(sdpObserver, sdpMediaConstraints)
            }
        }
    }

    /**
     * The answer comes back through the same SDPObserver that handles offers.
     */
    fun createAnswer() {
        executor.execute {
            if (peerConnection != null && !isError) {
                Log.info({ "PC Create ANSWER" })
                isInitiator = false
                peerConnection!!.createAnswer(sdpObserver, sdpMediaConstraints)
            }
        }
    }

    /**
     * Candidates are dropped when there is no connection or after an error. While the queue exists
     * they wait there; afterwards they are applied at once, in arrival order, since all of this
     * runs on the executor.
     */
    fun addRemoteIceCandidate(candidate: IceCandidate) {
        executor.execute {
            if (peerConnection != null && !isError) {
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates!!.add(candidate)
                } else {
                    peerConnection!!.addIceCandidate(candidate)
                }
            }
        }
    }

    /**
     * Drains the queue first, so the candidates being removed have actually been added. After this
     * the queue is gone and later candidates go straight to the connection.
     */
    fun removeRemoteIceCandidates(candidates: Array<out IceCandidate>?) {
        executor.execute {
            if (peerConnection == null || isError) {
                return@execute
            }
            drainCandidates()
            peerConnection!!.removeIceCandidates(candidates)
        }
    }

    /**
     * Rewrites the remote SDP text before applying it. ISAC goes first in the audio m-line when
     * preferIsac is set, the configured video codec goes first in the video m-line when video is
     * used, and an OPUS start bitrate is added when audioStartBitrate > 0. Completion goes to
     * SDPObserver.onSetSuccess or onSetFailure.
     */
    fun setRemoteDescription(sdp: SessionDescription) {
        executor.execute {
            if (peerConnection == null || isError) {
                return@execute
            }
            var sdpDescription = sdp.description
            if (preferIsac) {
                sdpDescription = preferCodec(sdpDescription, AUDIO_CODEC_ISAC, true)
            }
            if (isVideoCallEnabled()) {
                // Example: videoCodec "H264 Baseline" maps to "H264", so every H264 payload type
                // moves to the front of the m=video line.
                sdpDescription = preferCodec(
                    sdpDescription, getSdpVideoCodecName(peerConnectionParameters), false
                )
            }
            // Example: audioStartBitrate 32 adds maxaveragebitrate=32000 to the OPUS fmtp line.
            if (peerConnectionParameters.audioStartBitrate > 0) {
                sdpDescription = setStartBitrate(
                    AUDIO_CODEC_OPUS,
                    false,
                    sdpDescription,
                    peerConnectionParameters.audioStartBitrate
                )
            }
            val sdpRemote = SessionDescription(sdp.type, sdpDescription)
            peerConnection!!.setRemoteDescription(sdpObserver, sdpRemote)
        }
    }

    /**
     * Stopping capture leaves the capturer, source and tracks in place, so startVideoSource can
     * resume. An interrupted stop is logged and leaves videoCapturerStopped unchanged.
     */
    fun stopVideoSource() {
        executor.execute {
            if (videoCapturer != null) {
                try {
                    videoCapturer!!.stopCapture()
                    videoCapturerStopped = true
                    Log.info({ "Stop video source." })
                } catch (e: InterruptedException) {
                    Log.error({ e.toString() })
                }
            }
        }
    }

    fun startVideoSource() {
        // Runs on the executor and reuses the stored capture size, which is 0 until
        // createMediaConstraintsInternal has run.
        executor.execute {
            if (videoCapturer != null) {
                Log.info({ "Starting video source. $videoWidth  $videoHeight" })
                videoCapturer!!.startCapture(videoWidth, videoHeight, videoFps)
                videoCapturerStopped = false
            } else {
                Log.info({ "Cannot start video source. videoCapture : $videoCapturer, videoCapturerStopped : $videoCapturerStopped" })
            }
        }
    }

    /**
     * Applies the cap to every encoding of the video sender. Example: 1500 kbps becomes 1,500,000
     * bps, and null clears the cap. It gives up if the sender has no encodings yet.
     */
    fun setVideoMaxBitrate(maxBitrateKbps: Int?) {
        executor.execute {
            if (peerConnection == null
                || localVideoSender == null || isError
            ) {
                return@execute
            }
            val parameters = localVideoSender!!.parameters
            if (parameters.encodings.size == 0) {
                Log.error({ "RtpParameters are not ready." })
                return@execute
            }
            for (encoding in parameters.encodings) {
                // Null value means no limit.
                encoding.maxBitrateBps = if (maxBitrateKbps == null) null else maxBitrateKbps * BPS_IN_KBPS
            }
            if (!localVideoSender!!.setParameters(parameters)) {
                Log.error({ "RtpSender.setParameters failed." })
            }
            Log.info({ "Configured max video bitrate to: $maxBitrateKbps" })
        }
    }

    /**
     * Logs at once on the calling thread, which may be an audio or SDP callback thread, then sets
     * isError on the executor. Only the first error reaches events.onPeerConnectionError, since
     * later calls find isError already true.
     */
    private fun reportError(errorMessage: String?) {
        Log.error({ "Peerconnection error: $errorMessage" })
        executor.execute {
            if (!isError) {
                events.onPeerConnectionError(errorMessage)
                isError = true
            }
        }
    }

    /**
     * Needs the factory and audioConstraints. Each call makes a new source and track, overwrites
     * audioSource and localAudioTrack, and starts the track with the last setAudioEnabled value.
     */
    private fun createAudioTrack(): AudioTrack? {
        audioSource = factory!!.createAudioSource(audioConstraints)
        localAudioTrack = factory!!.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        localAudioTrack?.setEnabled(enableAudio)
        return localAudioTrack
    }

    /**
     * Creates the local video track and starts capturing from [capturer].
     */
    private fun createVideoTrack(capturer: VideoCapturer): VideoTrack? {
        // A new helper and source are made on every call and overwrite the fields, which is why
        // startRemoteTrack saves the old ones first.
        surfaceTextureHelper =
            SurfaceTextureHelper.create("CaptureThread", rootEglBase.eglBaseContext)
        videoSource = factory!!.createVideoSource(capturer.isScreencast)
        // The capturer is initialized with the source's observer before capture starts, so its
        // frames flow into videoSource. Capture uses the stored size, which is 1280x720@30 when
        // the parameters gave 0.
        capturer.initialize(surfaceTextureHelper, appContext, videoSource?.capturerObserver)
        capturer.startCapture(videoWidth, videoHeight, videoFps)

        localVideoTrack =
            factory!!.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        localVideoTrack?.setEnabled(renderVideo)
        // The local preview sink sees the same frames that are sent to the peer.
        localVideoTrack?.addSink(localRender)
        return localVideoTrack
    }

    /**
     * Scans every sender without stopping at the first match, so the last sender whose track kind
     * is "video" wins; senders with no track are skipped.
     */
    private fun findVideoSender() {
        for (sender in peerConnection!!.senders) {
            if (sender.track() != null) {
                val trackType = sender.track()!!.kind()
                if (trackType == VIDEO_TRACK_TYPE) {
                    Log.info({ "Found video sender." })
                    localVideoSender = sender
                }
            }
        }
    }

    /**
     * Returns the first transceiver receiver that carries a video track, or null if none does.
     */
    private fun getRemoteVideoTrack(): VideoTrack? {
        for (transceiver in peerConnection!!.transceivers) {
            val track = transceiver.receiver.track()
            if (track is VideoTrack) {
                return track
            }
        }
        return null
    }

    /**
     * Applies the queued candidates in arrival order, then sets the queue to null, which switches
     * addRemoteIceCandidate to direct adds. A second call does nothing. peerConnection must be
     * non-null.
     */
    internal fun drainCandidates() {
        if (queuedRemoteCandidates != null) {
            Log.info({ "Add ${queuedRemoteCandidates!!.size} remote candidates" })
            for (candidate in queuedRemoteCandidates!!) {
                peerConnection!!.addIceCandidate(candidate)
            }
            queuedRemoteCandidates = null
        }
    }

    /**
     * For each received-video ssrc report, compares the cumulative packetsLost and packetsReceived
     * with the previous pass and counts consecutive bad passes; audio and send reports feed the
     * statistics maps. After each report it posts the indicator visibility to the UI thread, so
     * context must be a FragmentActivity. When numberOfCompletedSeconds reaches
     * blueTriangleDuration, the counter resets and the maps are logged.
     */
    internal fun checkAndShowLowNetwork(
        context: Context?,
        report: Array<StatsReport>?,
        videoView: IVideoFragment
    ) {

        report?.forEach { statsReport ->
            if (statsReport.type == "ssrc") {
                if (statsReport.id.contains("recv")) {
                    val statsReportMap: Map<String, String> =
                        statsReport.values.associate { it.name to it.value }

                    if (statsReportMap["mediaType"]?.contains("video") == true) {
                        var packetsLostDiff = 0
                        // A missing packetsLost leaves the difference at 0 and the temp total
                        // unchanged, while a non-numeric value throws NumberFormatException from
                        // toInt.
                        statsReportMap["packetsLost"]?.let {
                            packetsLostDiff = it.toInt() - lastPacketLossTotal
                            tempLastPacketLossTotal = it.toInt()
                        }
                        var packetsReceivedDiff = 0
                        statsReportMap["packetsReceived"]?.let {
                            packetsReceivedDiff = it.toInt() - lastPacketReceveidTotal
                            tempLastPacketReceveidTotal = it.toInt()
                        }
                        receiveVideo(statsReportMap)
                        // Example: 3 more lost and 97 more received gives 3 / (97 + 3) = 0.03.
                        // With outgoingLossLimitPercent 2 the limit is 0.02, so the pass counts as
                        // bad, and the fifth bad pass in a row sets the flag. A good pass resets
                        // the counter and clears the flag.
                        if (packetsReceivedDiff > 0) {
                            val packetLoss: PacketLoss? = videoView.getPacketLostDescription()
                            if (packetLoss != null &&
                                (packetsLostDiff.toDouble() / (packetsReceivedDiff + packetsLostDiff)) > packetLoss.outgoingLossLimitPercent / 100F
                            ) {
                                lastFiveLossvaluesCounter++
                                if (lastFiveLossvaluesCounter == 5) {
                                    isNetworkVideoLow = true
                                }
                            } else if (packetLoss == null) {
                                lastFiveLossvaluesCounter = 0
                                isNetworkVideoLow = false
                                Log.error({ "PacketLostDescription is null" })
                            } else {
                                lastFiveLossvaluesCounter = 0
                                isNetworkVideoLow = false
                            }
                        } else {
                            // A pass with no new packets also counts as bad, but it sets the flag
                            // only once video has started.
                            lastFiveLossvaluesCounter++
                            if (lastFiveLossvaluesCounter == 5 && isStartedVideo) {
                                isNetworkVideoLow = true
                            }
                        }
                        // These totals become the baselines for the next pass whether or not this
                        // report contained them.
                        lastPacketLossTotal = tempLastPacketLossTotal
                        lastPacketReceveidTotal = tempLastPacketReceveidTotal

                    }

                    receiveAudio(statsReport)
                    sendAudio(statsReport)
                    sendVideo(statsReport)
                }

            }
            // This check sits inside the loop, so one UI post is made per report in the batch,
            // each showing or hiding the indicator from the current flag.
            if (isNetworkVideoLow) {
                (context as FragmentActivity).runOnUiThread {
                    Log.info({ "Network to send video is low" })
                    videoView.changeSelfNetworkVisibility(View.VISIBLE)
                }
            } else {
                (context as FragmentActivity).runOnUiThread {
                    videoView.changeSelfNetworkVisibility(View.GONE)
                }
            }
        }
        // This check runs once per call, after every report's values are sampled, so all reports
        // in the batch fill the maps before the counter resets to 0.
        if (numberOfCompletedSeconds == blueTriangleDuration){
            numberOfCompletedSeconds = 0
            // With logging off, the maps are still filled on the sampling pass but not sent.
            if(shouldLogBlueTriangleLog){
                AnalyticsUtil.logMediaStatisticsEvent(blueTriangleStringHashMap,blueTriangleIntHashMap)
            }
        }
    }

    /**
     * Acts only on the pass where numberOfCompletedSeconds equals blueTriangleDuration. It stores
     * the cumulative received-video packets lost read in this pass, plus the codec name, or an
     * empty string when googCodecName is missing.
     */
    private fun receiveVideo(receiveVideoMap : Map<String, String>) {
        /** Blue Triangle Timing Point Video receive */
        if (numberOfCompletedSeconds == blueTriangleDuration) {
            blueTriangleIntHashMap[BlueTrinagleEnums.videoRXpacketloss.toString()] = tempLastPacketLossTotal
            blueTriangleStringHashMap[BlueTrinagleEnums.videoRXcodec.toString()] = receiveVideoMap["googCodecName"].orEmpty()

        }
    }

    /**
     * Selects ssrc reports whose id contains "send" and whose transportId contains "video". On the
     * sampling pass it stores the report's cumulative packetsLost (0 if missing) and its codec
     * name.
     */
    private fun sendVideo(report: StatsReport) {
        if (report.type == "ssrc") {
            if (report.id.contains("send")) {
                val sendVideoMap: Map<String, String> =
                    report.values.associate { it.name to it.value }

                /* Checks that transportId contains "video" */
                if ((sendVideoMap["transportId"]?.contains("video") == true) ) {
                    /* Blue Triangle Timing Point Video send */
                    if (numberOfCompletedSeconds == blueTriangleDuration) {
                        blueTriangleIntHashMap[BlueTrinagleEnums.videoTXpacketloss.toString()] = sendVideoMap["packetsLost"]?.toInt() ?: 0
                        blueTriangleStringHashMap[BlueTrinagleEnums.videoTXcodec.toString()] = sendVideoMap["googCodecName"].orEmpty()

                    }
                }
            }
        }
    }

    /**
     * Same selection as sendVideo but for a transportId containing "audio". Values come straight
     * from the report, so the stored loss is a cumulative count, not a per-pass difference.
     */
    private fun sendAudio(report: StatsReport) {
        if (report.type == "ssrc") {
            if (report.id.contains("send")) {
                val sendAudioMap: Map<String, String> =
                    report.values.associate { it.name to it.value }

                /* Checks that transportId contains "audio" */
                if ((sendAudioMap["transportId"]?.contains("audio") == true) ) {
                    /* Blue Triangle Timing Point Audio send */
                    if (numberOfCompletedSeconds == blueTriangleDuration) {
                        blueTriangleIntHashMap[BlueTrinagleEnums.audioTXpacketloss.toString()] = sendAudioMap["packetsLost"]?.toInt() ?: 0
                        blueTriangleStringHashMap[BlueTrinagleEnums.audioTXcodec.toString()] = sendAudioMap["googCodecName"].orEmpty()
                    }
                }
            }
        }
    }

    /**
     * Selects ssrc reports whose id contains "recv" and whose transportId contains "audio". On the
     * sampling pass it stores the cumulative audio receive loss (0 if missing) and the codec name.
     */
    private fun receiveAudio(report: StatsReport) {
        if (report.type == "ssrc") {
            if (report.id.contains("recv")) {
                val receiveAudioMap: Map<String, String> =
                    report.values.associate { it.name to it.value }

                /* Checks that transportId contains "audio" */
                if ((receiveAudioMap["transportId"]?.contains("audio") == true) ) {
                    /* Blue Triangle Timing Point Audio receive */
                    if (numberOfCompletedSeconds == blueTriangleDuration) {
                        blueTriangleIntHashMap[BlueTrinagleEnums.audioRXpacketloss.toString()] = receiveAudioMap["packetsLost"]?.toInt() ?: 0
                        blueTriangleStringHashMap[BlueTrinagleEnums.audioRXcodec.toString()] = receiveAudioMap["googCodecName"].orEmpty()
                    }
                }
            }
        }
    }

    /**
     * Only camera capturers can switch. The type check comes before the video and error checks, so
     * any other capturer only logs, and switchCamera is given no completion handler.
     */
    private fun switchCameraInternal() {
        if (videoCapturer is CameraVideoCapturer) {
            if (!isVideoCallEnabled() || isError) {
                Log.error({ "Failed to switch camera. Video: " + isVideoCallEnabled() + ". Error : " + isError })
                return
            }
            Log.info({ "Switch camera" })
            (videoCapturer as CameraVideoCapturer).switchCamera(null)
        } else {
            Log.info({ "Will not switch camera, video caputurer is not a camera" })
        }
    }

    fun switchCamera() {
        executor.execute { switchCameraInternal() }
    }

    fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        executor.execute { changeCaptureFormatInternal(width, height, framerate) }
    }

    /**
     * Asks videoSource to adapt its outgoing frames to the requested size and rate. The capturer's
     * start call is not repeated, and videoWidth and videoHeight keep their values.
     */
    private fun changeCaptureFormatInternal(width: Int, height: Int, framerate: Int) {
        if ((!isVideoCallEnabled() || isError || videoCapturer == null)
        ) {
            Log.error({
                "Failed to change capture format. Video: " + isVideoCallEnabled() +
                        ". Error : " + isError
            })
            return
        }
        Log.info({ "changeCaptureFormat: ${width}x$height@$framerate" })
        videoSource!!.adaptOutputFormat(width, height, framerate)
    }

    /**
     * Receives the results of createOffer, createAnswer and both set-description calls. Successful
     * sets are posted to the executor, while create and set failures go to reportError and mark
     * the client as failed.
     */
    internal inner class SDPObserver : SdpObserver {
        val client: PeerConnectionClient get() = this@PeerConnectionClient
        override fun onCreateSuccess(origSdp: SessionDescription) {
            Log.info({ "onCreateSuccess: ${origSdp.type}" })
            // Answers are neither stored in localSdp nor sent. Only offers go through mutation and
            // the call request.
            if (origSdp.type == SessionDescription.Type.ANSWER) {
                Log.info({ "Not sending SessionDescriptionProtocol again if previously sent" })
            } else {
                // SDPParsingHelper rewrites the offer text using the boolean from
                // videoView.shouldAppendFHD() and the resolution from setBFFResolution. The
                // rewritten text, with the original type, becomes localSdp.
                setLocalSdp(
                    SessionDescription(
                        origSdp.type,
                        SDPParsingHelper(origSdp).mutatedSPD(videoView.shouldAppendFHD(), resolutionFromBFF)
                    )
                )

                // Posted so the call request is ordered with other executor work; the task skips it
                // once the connection is closed or an error is recorded.
                executor.execute(SdpCreateSuccessTask(this, origSdp))
            }
        }

        override fun onSetSuccess() {
            executor.execute(SdpSetSuccessTask(this))
        }

        override fun onCreateFailure(error: String) {
            reportError("createSDP error: $error")
        }

        override fun onSetFailure(error: String) {
            reportError("setSDP error: $error")
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every PeerConnectionClient instance shares this one
         * thread and its queue, and tasks from all instances run one at a time in submission
         * order.
         */
        internal val executor: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * Track ids given to the local audio and video tracks when they are created.
         */
        const val AUDIO_TRACK_ID = "KPVVPEXIPa0aOS"
        private const val TAG = "PCRTCClient"
        const val VIDEO_TRACK_ID = "KPVVPEXIPv0aOS"
        const val VIDEO_TRACK_TYPE = "video"
        /**
         * Each field trial string ends in a slash, so getFieldTrials can concatenate them
         * directly.
         */
        private const val DISABLE_WEBRTC_AGC_FIELDTRIAL =
            "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/"
        private const val VIDEO_FLEXFEC_FIELDTRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/"
        private const val VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/"

        private const val AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate"
        private const val AUDIO_CODEC_ISAC = "ISAC"
        private const val AUDIO_CODEC_OPUS = "OPUS"
        private const val AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation"
        private const val AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl"
        private const val AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter"
        private const val AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression"

        private const val HD_VIDEO_WIDTH = 1280
        private const val HD_VIDEO_HEIGHT = 720
        private const val DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement"
        private const val RTCEVENTLOG_OUTPUT_DIR_NAME = "rtc_event_log"

        private const val VIDEO_CODEC_VP8 = "VP8"
        private const val VIDEO_CODEC_VP9 = "VP9"
        private const val VIDEO_CODEC_H264 = "H264"
        private const val VIDEO_CODEC_H264_BASELINE = "H264 Baseline"
        private const val VIDEO_CODEC_H264_HIGH = "H264 High"

        private const val VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate"

        /**
         * Converts kbps to bps for both the video max bitrate and the OPUS maxaveragebitrate
         * value.
         */
        private const val BPS_IN_KBPS = 1000

        /**
         * Returns the video codec name to use in the SDP.
         *
         * H264 High and H264 Baseline map to H264, VP9 maps to VP9,
         * every other codec name maps to VP8.
         *
         * @param peerConnectionParameters parameters for the peer connection that hold the codec name.
         */
        internal fun getSdpVideoCodecName(peerConnectionParameters: PeerConnectionParameters): String {
            // Example: "VP9" gives "VP9", while an unlisted name such as "AV1" falls back to
            // "VP8".
            when (peerConnectionParameters.videoCodec) {
                VIDEO_CODEC_VP8 -> return VIDEO_CODEC_VP8
                VIDEO_CODEC_VP9 -> return VIDEO_CODEC_VP9
                VIDEO_CODEC_H264_HIGH, VIDEO_CODEC_H264_BASELINE -> return VIDEO_CODEC_H264
                else -> return VIDEO_CODEC_VP8
            }
        }

        /**
         * Builds the field trials string for the peer connection.
         *
         * Adds the FlexFEC trials when FlexFEC is enabled, always adds the Intel VP8 trial,
         * and adds the WebRTC AGC trial when WebRTC AGC and HPF are disabled.
         *
         * @param peerConnectionParameters parameters for the peer connection.
         *
         * @return field trials string
         */
        private fun getFieldTrials(peerConnectionParameters: PeerConnectionParameters): String {
            // Example: FlexFEC on and the AGC/HPF disable off gives the FlexFEC string immediately
            // followed by the Intel VP8 string, with no separator.
            var fieldTrials = ""
            if (peerConnectionParameters.videoFlexfecEnabled) {
                fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL
                Log.info({ "Enable FlexFEC field trial." })
            }
            fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL
            if (peerConnectionParameters.disableWebRtcAGCAndHPF) {
                fieldTrials += DISABLE_WEBRTC_AGC_FIELDTRIAL
                Log.info({ "Disable WebRTC AGC field trial." })
            }
            return fieldTrials
        }

        /**
         * Finds the first a=rtpmap line for codec, then the first a=fmtp line for that payload
         * type that already has a key=value pair, and appends the bitrate to it. If there is none,
         * a new a=fmtp line is inserted right after the rtpmap line. Video gets
         * x-google-start-bitrate in kbps and audio gets maxaveragebitrate in bps. The codec name
         * must match the rtpmap text exactly.
         */
        private fun setStartBitrate(
            codec: String, isVideoCodec: Boolean, sdpDescription: String, bitrateKbps: Int
        ): String {
            val lines = sdpDescription.split(Regex("\r\n")).toTypedArray()
            var rtpmapLineIndex = -1
            var sdpFormatUpdated = false
            var codecRtpMap: String? = null
            // Example: "a=rtpmap:111 OPUS/48000/2" matches, with group 1 = "111".
            val regex = "^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?\$"
            val codecPattern = Pattern.compile(regex)
            for (i in lines.indices) {
                val codecMatcher = codecPattern.matcher(lines[i])
                if (codecMatcher.matches()) {
                    codecRtpMap = codecMatcher.group(1)
                    rtpmapLineIndex = i
                    break
                }
            }
            if (codecRtpMap == null) {
                Log.warning({ "$codec not found in SDP" })
                return sdpDescription
            }
            Log.info({ "Found $codec rtpmap $codecRtpMap at ${lines[rtpmapLineIndex]}" })

            // Example at 32 kbps: "a=fmtp:111 minptime=10;useinbandfec=1" becomes "a=fmtp:111
            // minptime=10;useinbandfec=1; maxaveragebitrate=32000".
            val regexStartBitrate = "^a=fmtp:$codecRtpMap \\w+=\\d+.*[\r]?$"
            val codecStartBitratePattern = Pattern.compile(regexStartBitrate)
            for (i in lines.indices) {
                val codecStartBitrateMatcher = codecStartBitratePattern.matcher(lines[i])
                if (codecStartBitrateMatcher.matches()) {
                    Log.info({ "Found $codec ${lines[i]}" })
                    if (isVideoCodec) {
                        lines[i] += "; $VIDEO_CODEC_PARAM_START_BITRATE=$bitrateKbps"
                    } else {
                        lines[i] += "; $AUDIO_CODEC_PARAM_BITRATE=${bitrateKbps * BPS_IN_KBPS}"
                    }
                    Log.info({ "Update remote SDP line: ${lines[i]}" })
                    sdpFormatUpdated = true
                    break
                }
            }

            // Rebuilds the text with CRLF after every line, inserting the new fmtp line only when
            // no existing line was updated.
            val newSdpDescription = StringBuilder()
            for (i in lines.indices) {
                newSdpDescription.append(lines[i]).append("\r\n")
                // Append new a=fmtp line if no such line exists for a codec.
                if (!sdpFormatUpdated && i == rtpmapLineIndex) {
                    val bitrateSet: String = if (isVideoCodec) {
                        ("a=fmtp:" + codecRtpMap + " "
                                + VIDEO_CODEC_PARAM_START_BITRATE + "=" + bitrateKbps)
                    } else {
                        ("a=fmtp:" + codecRtpMap + " " + AUDIO_CODEC_PARAM_BITRATE + "="
                                + bitrateKbps * BPS_IN_KBPS)
                    }
                    Log.info({ "Add remote multiple SDP line: $bitrateSet" })
                    newSdpDescription.append(bitrateSet).append("\r\n")
                }
            }
            return newSdpDescription.toString()
        }

        /** Returns the line number containing "m=audio|video", or -1 if no such line exists.  */
        private fun findMediaDescriptionLine(isAudio: Boolean, sdpLines: Array<String>): Int {
            // The trailing space in the prefix limits the match to the media type word itself.
            val mediaDescription: String = if (isAudio) "m=audio " else "m=video "
            for (i in sdpLines.indices) {
                if (sdpLines[i].startsWith(mediaDescription)) {
                    return i
                }
            }
            return -1
        }

        /**
         * Example: ["a","b","c"] with " " gives "a b c", and with delimiterAtEnd true gives "a b c
         * ". An empty input gives "" even when delimiterAtEnd is true.
         */
        private fun joinString(
            s: Iterable<CharSequence>, delimiter: String, delimiterAtEnd: Boolean
        ): String {
            val iter: Iterator<CharSequence> = s.iterator()
            if (!iter.hasNext()) {
                return ""
            }
            val buffer: StringBuilder = StringBuilder(iter.next())
            while (iter.hasNext()) {
                buffer.append(delimiter).append(iter.next())
            }
            if (delimiterAtEnd) {
                buffer.append(delimiter)
            }
            return buffer.toString()
        }

        /**
         * Keeps the first three fields (media, port, protocol), puts the preferred payload types
         * next in their given order, then the rest in their original order. Example: "m=video 9
         * UDP/TLS/RTP/SAVPF 96 97 98" with preferred ["98"] gives "m=video 9 UDP/TLS/RTP/SAVPF 98
         * 96 97". A line with three or fewer fields yields null.
         */
        private fun movePayloadTypesToFront(
            preferredPayloadTypes: List<String>, mLine: String
        ): String? {
            // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
            val origLineParts = listOf(*mLine.split(Regex(" ")).toTypedArray())
            if (origLineParts.size <= 3) {
                Log.error({ "Wrong SDP media description format: $mLine" })
                return null
            }
            val header = origLineParts.subList(0, 3)
            val unpreferredPayloadTypes: MutableList<String> = ArrayList(origLineParts.subList(3, origLineParts.size))
            // removeAll drops every occurrence, so a preferred type already present on the line is
            // not duplicated.
            unpreferredPayloadTypes.removeAll(preferredPayloadTypes)
            // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload types.
            val newLineParts: MutableList<String> = ArrayList()
            newLineParts.addAll(header)
            newLineParts.addAll(preferredPayloadTypes)
            newLineParts.addAll(unpreferredPayloadTypes)
            return joinString(newLineParts, " ", false /* delimiterAtEnd */)
        }

        /**
         * Collects every payload type whose rtpmap names codec, then moves them to the front of
         * the first m=audio or m=video line. The SDP comes back unchanged when there is no such
         * m-line, no matching rtpmap, or a malformed m-line.
         */
        private fun preferCodec(
            sdpDescription: String, codec: String, isAudio: Boolean
        ): String {
            val lines = sdpDescription.split(Regex("\r\n")).toTypedArray()
            val mLineIndex = findMediaDescriptionLine(isAudio, lines)
            if (mLineIndex == -1) {
                Log.warning({ "No media line, so can't prefer $codec" })
                return sdpDescription
            }
            // A list with all the payload types with name |codec|, stored as strings.
            val codecPayloadTypes: MutableList<String> = ArrayList()
            // a=rtpmap:<payload type> <encoding name>/<clock rate>
            // [/<encoding parameters>]
            val pattern = "^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?\$"
            val regex = Pattern.compile(pattern)
            // The rtpmap scan covers the whole SDP, not just the chosen media section.
            for (line in lines) {
                val codecMatcher = regex.matcher(line)
                if (codecMatcher.matches()) {
                    codecPayloadTypes.add(codecMatcher.group(1))
                }
            }
            if (codecPayloadTypes.isEmpty()) {
                Log.warning({ "No payload types with name $codec" })
                return sdpDescription
            }
            val newMLine =
                movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex])
                    ?: return sdpDescription
            Log.info({ "Change media description from: ${lines[mLineIndex]} to $newMLine" })
            lines[mLineIndex] = newMLine
            return joinString(listOf(*lines), "\r\n", true /* delimiterAtEnd */)
        }
    }

    /**
     * Sets the local SDP, which holds the modified SDP.
     */
    fun setLocalSdp(sdp: SessionDescription?)
    {
        // Called by SDPObserver with the mutated offer; setLocalDescription later applies whatever
        // is stored here.
        this.localSdp = sdp
    }

    fun getTimer(): Timer? {
        return timer
    }

    /**
     * Replacing the timer here does not cancel the old one, and startTimer creates a new one only
     * while this is null.
     */
    fun setTimer(timer: Timer?) {
        this.timer = timer
    }

    fun getMContext(): Context? {
        return this.mContext
    }

    fun setMContext(mContext: Context?) {
        this.mContext = mContext
    }

    fun getMVideoView(): IVideoFragment? {
        return this.mVideoView
    }

    fun setMVideoView(mVideoView: IVideoFragment?) {
        this.mVideoView = mVideoView
    }

    fun getBlueTriangleDuration(): Int {
        return this.blueTriangleDuration
    }

    /**
     * Changes the value that numberOfCompletedSeconds must equal for the maps to be filled and
     * logged.
     */
    fun setBlueTriangleDuration(blueTriangleDuration: Int) {
        this.blueTriangleDuration = blueTriangleDuration
    }

    fun getNumberOfCompletedSeconds(): Int {
        return this.numberOfCompletedSeconds
    }

    fun setNumberOfCompletedSeconds(numberOfCompletedSeconds: Int) {
        this.numberOfCompletedSeconds = numberOfCompletedSeconds
    }

    fun getShouldLogBlueTriangleLog(): Boolean {
        return this.shouldLogBlueTriangleLog
    }

    fun setShouldLogBlueTriangleLog(shouldLogBlueTriangleLog: Boolean) {
        this.shouldLogBlueTriangleLog = shouldLogBlueTriangleLog
    }

    fun getBlueTriangleStringHashMap(): HashMap<String, String> {
        return this.blueTriangleStringHashMap
    }

    /**
     * The sampling methods write into whichever map is set here, and that map is the one handed to
     * the analytics event.
     */
    fun setBlueTriangleStringHashMap(blueTriangleStringHashMap: HashMap<String, String>) {
        this.blueTriangleStringHashMap = blueTriangleStringHashMap
    }

    fun getBlueTriangleIntHashMap(): HashMap<String, Int> {
        return this.blueTriangleIntHashMap
    }

    fun setBlueTriangleIntHashMap(blueTriangleIntHashMap: HashMap<String, Int>) {
        this.blueTriangleIntHashMap = blueTriangleIntHashMap
    }

    fun getLocalSdp(): SessionDescription? {
        return localSdp
    }

    fun getRemoteSDP(): SessionDescription? {
        return remoteSDP
    }

    fun setRemoteSDP(remoteSDP: SessionDescription?) {
        this.remoteSDP = remoteSDP
    }

    fun getLastPacketLossTotal(): Int {
        return lastPacketLossTotal
    }

    /**
     * Sets the baseline the next statistics pass subtracts from; a value above the real total
     * gives a negative difference.
     */
    fun setLastPacketLossTotal(lastPacketLossTotal: Int) {
        this.lastPacketLossTotal = lastPacketLossTotal
    }

    fun getLastPacketReceveidTotal(): Int {
        return lastPacketReceveidTotal
    }

    fun setLastPacketReceveidTotal(lastPacketReceveidTotal: Int) {
        this.lastPacketReceveidTotal = lastPacketReceveidTotal
    }

    fun getLastFiveLossvaluesCounter(): Int {
        return lastFiveLossvaluesCounter
    }

    /**
     * Example: setting it to 4 makes the next bad pass raise the weak-network flag.
     */
    fun setLastFiveLossvaluesCounter(lastFiveLossvaluesCounter: Int) {
        this.lastFiveLossvaluesCounter = lastFiveLossvaluesCounter
    }

    fun getTempLastPacketLossTotal(): Int {
        return tempLastPacketLossTotal
    }

    fun setTempLastPacketLossTotal(tempLastPacketLossTotal: Int) {
        this.tempLastPacketLossTotal = tempLastPacketLossTotal
    }

    fun getTempLastPacketReceveidTotal(): Int {
        return this.tempLastPacketReceveidTotal
    }

    fun setTempLastPacketReceveidTotal(tempLastPacketReceveidTotal: Int) {
        this.tempLastPacketReceveidTotal = tempLastPacketReceveidTotal
    }

    fun isStartedVideo(): Boolean {
        return this.isStartedVideo
    }

    fun setStartedVideo(isStartedVideo: Boolean) {
        this.isStartedVideo = isStartedVideo
    }


    fun getCallOnce(): Boolean {
        return this.callOnce
    }

    fun setCallOnce(callOnce: Boolean) {
        this.callOnce = callOnce
    }

    /**
     * Creates and starts a timer only when none is held, so repeated calls do not add a second
     * task; after setTimer(null) a new one can be made.
     */
    fun startTimer() {
        if (timer == null) {
            timer = Timer()
            // Each second: the statistics, which count the elapsed seconds for the periodic media
            // statistics event and check the network.
            timer!!.scheduleAtFixedRate(LowNetworkCheckTask(this), 0L, 1000L)
        }
    }
}
