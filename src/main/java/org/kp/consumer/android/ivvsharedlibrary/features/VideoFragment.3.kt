package org.kp.consumer.android.ivvsharedlibrary.features

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsFragment
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AccessibilityUtil
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AudioDeviceUtil
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer

class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents, AppRTCClient.SignalingEvents,
    IVideoFragment {

    private lateinit var activity: Activity
    private var dialog: AlertDialog? = null
    private lateinit var viewModel: VideoViewModel
    private var isMicOn = false

    private val initialFadeoutHanlder = Handler()

    private val fadeoutHandler = Handler()

    private var dialogCallback: DialogUtils.DialogButtonClickListener? = null

    /**
     * This needs the fragment's view to exist, because every view!! here throws if it is null.
     */
    private fun initViews() {
        Log.info({ "initViews" })
        // The flag is set before any view is touched.
        viewModel.areViewsInit = true
        showViewVisibility(view!!.findViewById<CoordinatorLayout>(R.id.video_layout))

        view!!.findViewById<ImageView>(R.id.add_participants).setOnClickListener(AddParticipantsClickListener(this))
        view!!.findViewById<ImageView>(R.id.callEnd).setOnClickListener(CallEndClickListener(this))
        view!!.findViewById<ImageButton>(R.id.btn_switch_camera).setOnClickListener(SwitchCameraClickListener(this))


        // CompoundButton.performClick toggles the box before this listener runs, so the
        // checked-change listener below fires first. A mute or unmute message goes out only when
        // the service exists and its state is 10. Otherwise the box still toggles.
        view!!.findViewById<CheckBox>(R.id.audio).setOnClickListener {
            val refreshTokenService = viewModel.refreshTokenService

            if (refreshTokenService == null) {
                Log.error({ "refreshTokenService is null audio.setOnClickListener" })
                return@setOnClickListener
            }

            if (refreshTokenService.state != 10) {
                return@setOnClickListener
            }

            // The message is chosen from isMicOn, not from the box's new checked state.
            if (!isMicOn) {
                refreshTokenService.sendMuteMessage()
            } else {
                refreshTokenService.sendUnMuteMessage()
            }
        }
        view!!.findViewById<CheckBox>(R.id.audio).setOnCheckedChangeListener(AudioCheckedChangeListener(this))
        view!!.findViewById<CheckBox>(R.id.video).setOnCheckedChangeListener(VideoCheckedChangeListener(this))

        //Audio selection
        view!!.findViewById<View>(R.id.audio_view).setOnClickListener {
            Log.step({ "audio_view.setOnClickListener" })
            hideAudioContentLayout()
        }
        view!!.findViewById<ImageView>(R.id.audio_control).setOnClickListener {
            Log.step({ "audio_control.setOnClickListener" })
            AudioDeviceUtil.showAudioContentLayout(view, resources, appAudioManager)
        }

        // These rows go through a null-safe call, so a layout without one simply gets no listener.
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

        // The audio chooser starts hidden, with tabs, video views and the top bar open to
        // accessibility.
        hideAudioContentLayout()

        //Participants
        childFragmentManager.beginTransaction().add(
            R.id.participants_fragment,
            ParticipantsFragment(), PARTICIPANTS_TAG
        ).commit()

        view!!.findViewById<ImageView>(R.id.fragment_back_button).setOnClickListener {
            Log.step({ "fragment_back_button.setOnClickListener" })
            popFragments()
            hideViewVisibility(view!!.findViewById<ImageView>(R.id.fragment_back_button))
        }

        view!!.findViewById<RadioGroup>(R.id.tabs).setOnCheckedChangeListener(TabsCheckedChangeListener(this))
        view!!.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).setOnClickListener {
            Log.step({ "fullscreen_video_view.setOnClickListener" })
            toggleVideoControls(VISIBLE)
            // Stopping before re-arming keeps one pending hide, so each tap restarts the full
            // FADE_OUT_TIME_IN_MILLI_SECS countdown.
            stopHandler(fadeoutHandler)
            waitAndVisiblityGone(FADE_OUT_TIME_IN_MILLI_SECS, fadeoutHandler)
        }
        // This runs on its own handler, so the taps below, which only stop fadeoutHandler, never
        // cancel this first hide.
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

        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).setOnClickListener {
            Log.step({ "presentation_screen_orientation.setOnClickListener" })
            // If the activity currently requests SENSOR_LANDSCAPE or SENSOR, the second argument
            // is false; any other orientation passes true.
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
     * Each call creates a new EglBase. Nothing is cached or shared here.
     */
    fun getEglBaseInstance(): EglBase {
        return EglBase.create()
    }

    private fun shouldRequestRationaleShow() {
        val cameraPermission = Manifest.permission.CAMERA
        val audioPermission = Manifest.permission.RECORD_AUDIO

        // The dialog appears only when the system asks for a rationale for the camera or the
        // microphone. Otherwise nothing is shown.
        if (shouldShowRequestPermissionRationale(cameraPermission) ||
            shouldShowRequestPermissionRationale(audioPermission)
        ) {
            /**show dialog**/
            val title = getString(R.string.kp_access_denied)
            val message = getString(R.string.kp_enable_camera_and_or_audio_access)

            // Dismissing the previous dialog first keeps at most one of these on screen.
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
     * This undoes showAudioContentLayout. It hides the chooser and marks the tabs, video views and
     * top bar important for accessibility again.
     */
    private fun hideAudioContentLayout() {
        view!!.findViewById<View>(R.id.audio_content_layout).visibility = GONE
        AccessibilityUtil.setAccessibilityForTabs(view, true)
        AccessibilityUtil.setAccessibilityForVideoViews(view, true)
        view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout).importantForAccessibility =
            IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Each popBackStack call removes at most one entry, so up to two stacked child fragments are
     * popped. Both calls are queued and run later.
     */
    fun popFragments() {
        childFragmentManager.popBackStack()
        childFragmentManager.popBackStack()
        // If the help container exists and is still visible, the title is set back to the help
        // text.
        if (view!!.findViewById<FrameLayout>(R.id.help_fragment) != null) {
            if (view!!.findViewById<FrameLayout>(R.id.help_fragment).visibility == VISIBLE) titleVisibilityAndText(R.string.kp_help)
        }
    }

    /**
     * The self-view frame is always shown here, and its chevron gets its click handler.
     */
    private fun configureSelfView() {
        view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame).visibility = VISIBLE
        view!!.findViewById<Button>(R.id.btn_self_view_chevron).setOnClickListener(SelfViewChevronClickListener(this))
    }
}
