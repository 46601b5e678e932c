package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.activity_video.view.*
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.databinding.ActivityVideoBinding
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.EglBase
import org.webrtc.RendererCommon

class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents, AppRTCClient.SignalingEvents, IVideoFragment {

    private var eglbase: EglBase? = null
    private lateinit var activity: Activity
    private lateinit var videoView: View
    private lateinit var viewModel: VideoViewModel
    /**
     * Handler() binds to the looper of the thread that creates the fragment, so posted callbacks
     * run on that thread.
     */
    private var initialFadeoutHanlder = Handler()
    /**
     * Frames go to these proxy sinks, and each proxy forwards them to the view set as its target
     * in onCreateView.
     */
    private val remoteProxyRenderer = BaseFragment.ProxyVideoSink()
    private val localProxyVideoSink = BaseFragment.ProxyVideoSink()
    private lateinit var participantViewModel: ParticipantsViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.activity_video, container, false)
        videoView = view
        videoView.pip_video_view.init(eglbase?.eglBaseContext, null)
        videoView.pip_video_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        // Puts the picture-in-picture surface above the fullscreen surface so the small preview
        // stays visible on top.
        videoView.pip_video_view.setZOrderMediaOverlay(true)
        videoView.pip_video_view.setEnableHardwareScaler(true)
        // The local preview is mirrored and the remote fullscreen video is not.
        videoView.pip_video_view.setMirror(true)
        localProxyVideoSink.setTarget(videoView.pip_video_view)
        videoView.fullscreen_video_view.init(eglbase?.eglBaseContext, null)
        videoView.fullscreen_video_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        videoView.fullscreen_video_view.setEnableHardwareScaler(false)
        videoView.fullscreen_video_view.setMirror(false)
        remoteProxyRenderer.setTarget(videoView.fullscreen_video_view)
        var binding = ActivityVideoBinding.bind(videoView)
        // Both view models are scoped to the host activity, so other fragments of that activity
        // get the same instances.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(activity.application)).get(VideoViewModel::class.java)
        participantViewModel = ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(activity.application)).get(ParticipantsViewModel::class.java)
        setOrientationListener()
        binding.setLifecycleOwner(this)
        // Keeps this fragment instance across configuration changes such as rotation.
        retainInstance = true

        return videoView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtil.logVideoVisitEvent()
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, R.color.kpblue)
        initData()
        navigateToWaitingRoom(null)
        waitAndVisiblityGone(INITIAL_FADE_OUT_TIME_IN_MILLI_SECS, initialFadeoutHanlder)
    }

}
