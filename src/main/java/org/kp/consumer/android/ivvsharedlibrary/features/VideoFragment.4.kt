package org.kp.consumer.android.ivvsharedlibrary.features

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.view.OrientationEventListener
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AccessibilityUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient

class VideoFragment : BaseFragment(), PeerConnectionClient.PeerConnectionEvents, AppRTCClient.SignalingEvents, IVideoFragment {

    private lateinit var activity: Activity
    var isLandscape: Boolean = false
    private var isScreenShared = false
    private var userChangedOrientation = false
    internal lateinit var viewModel: VideoViewModel

    private var isHome = false

    internal lateinit var initialFadeoutHanlder: Handler
    private lateinit var fadeoutHandler: Handler

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.info({ "onConfigurationChanged: $newConfig" })
        if (isScreenShared) {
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
            // Orientation is unlocked only on the home tab, outside the survey and while the work
            // layout is hidden; in any other state the current lock stays.
            if(view!!.findViewById<RadioButton>(R.id.homeTab).isChecked && !viewModel.insideTheSurvey && view!!.findViewById<FrameLayout>(R.id.work_fragment_layout).visibility != View.VISIBLE ) {
                activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        }
    }

     private fun setOrientationListener() {
        object : OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(orientation: Int) {
                if (isScreenShared()) {
                    Log.majorInfo({ "onOrientationChanged: $orientation" }, true)
                    // Near 0 or 180 degrees the device is held upright
                    val isPortraitOrientation = (orientation > 340 || orientation < 20) || (orientation in 160..200)
                    // Leaves the sensor-landscape lock only once the device is physically turned
                    // sideways; at 90 degrees the reading is not portrait, so rotation is handed
                    // back to the sensor and later turns follow the device freely.
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE  && !isPortraitOrientation) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                } else {
                    // Outside screen sharing, every sensor event pins the activity to portrait.
                    activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }
            }
        }.enable()
    }

    private fun configurePresentation(isRemoteScreenShared: Boolean, isPortrait: Boolean) {
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).visibility = if (isScreenShared) VISIBLE else GONE
        // Records whether the remote side is sharing its screen.
        userChangedOrientation = isRemoteScreenShared

        if (isPortrait) {
            // Flips the current orientation: a portrait screen is forced into sensor landscape,
            // and the reverse. isLandscape is set here, before the configuration change arrives.
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            isLandscape = true
        } else {
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            isLandscape = false
        }
    }

    private fun updateToPortraitDimens() {
        setMarginTop(view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame), resources.getDimensionPixelSize(R.dimen.portrait_self_view_top_margin))
        val screenShareOrientationBtn = view!!.findViewById<ImageView>(R.id.presentation_screen_orientation)
        val params = screenShareOrientationBtn.layoutParams as ConstraintLayout.LayoutParams
        // Anchors are rewired only when the layout has constraint_parent; the icon and bar changes
        // below still apply without it.
        if (view!!.findViewById<ConstraintLayout?>(R.id.constraint_parent) != null) {
            params.topToBottom = view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame).id
            params.bottomToBottom = view!!.findViewById<ConstraintLayout>(R.id.constraint_parent).id
            view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).layoutParams = params
        }
        changeScreenShareIconForPortrait()
    }

    private fun updateToLandscapeDimens() {
        setMarginTop(view!!.findViewById<ConstraintLayout>(R.id.fl_self_view_frame), resources.getDimensionPixelSize(R.dimen.landscape_self_view_top_margin))
        val screenShareOrientationBtn = view!!.findViewById<ImageView>(R.id.presentation_screen_orientation)
        val params = screenShareOrientationBtn.layoutParams as ConstraintLayout.LayoutParams
        if (view!!.findViewById<ConstraintLayout?>(R.id.constraint_parent) != null) {
            // In landscape the button sits below the controls bar rather than below the self-view
            // frame.
            params.topToBottom = view!!.findViewById<LinearLayout>(R.id.videoControlsLayout).id
            params.bottomToBottom = view!!.findViewById<ConstraintLayout>(R.id.constraint_parent).id
            view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).layoutParams = params
        }
        changeScreenShareIconForLandscape()
    }

    private fun setMarginTop(view: View, topMargin: Int) {
        // Throws ClassCastException unless the parent supplies margin layout params. Only the top
        // margin changes; reassigning the params requests a new layout.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
    }

    private fun changeScreenShareIconForLandscape() {
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).background = ContextCompat.getDrawable(activity, R.drawable.minimize)
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).contentDescription = getString(R.string.kp_portrait_mode)
        view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout).visibility = GONE
        view!!.findViewById<RadioGroup>(R.id.tabs).visibility = GONE
    }

    private fun changeScreenShareIconForPortrait() {
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).background = ContextCompat.getDrawable(activity, R.drawable.fullscreen)
        view!!.findViewById<ImageView>(R.id.presentation_screen_orientation).contentDescription = getString(R.string.kp_landscape_mode)
        view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout).visibility = VISIBLE
        view!!.findViewById<RadioGroup>(R.id.tabs).visibility = VISIBLE
    }

    private fun presentationScreenViews() {
        if (isLandscape) {
            view!!.findViewById<RadioGroup>(R.id.tabs)?.visibility = GONE
            view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout)?.visibility = GONE
        } else {
            view!!.findViewById<RadioGroup>(R.id.tabs)?.visibility = VISIBLE
            view!!.findViewById<AppBarLayout>(R.id.video_topbar_layout)?.visibility = VISIBLE
        }
    }

    private fun waitAndVisiblityGone(timeInMillis: Long, handler: Handler) {
        handler.postDelayed(Runnable { toggleVideoControls(GONE) }, timeInMillis)
    }

    /**
     * With both audio and video on, the controls are shown and the fade timer restarts from zero.
     * Otherwise the controls stay visible and both pending fades are cancelled.
     */
    internal  fun toggleFadeoutHandler() {
        // Throws if the view is gone or either checkbox is missing.
        if(view?.findViewById<CheckBox>(R.id.audio)!!.isChecked
            && view?.findViewById<CheckBox>(R.id.video)!!.isChecked){
            toggleVideoControls(VISIBLE)
            // Runnables posted with postDelayed carry a message code of 0, so this removes any
            // pending fade.
            fadeoutHandler.removeMessages(0)
            waitAndVisiblityGone(FADE_OUT_TIME_IN_MILLI_SECS, fadeoutHandler)
        } else{
            toggleVideoControls(VISIBLE)
            fadeoutHandler.removeMessages(0)
            initialFadeoutHanlder.removeMessages(0)
        }
    }

    /**
     * Drops every pending runnable on the handler, since posted runnables use code 0.
     */
    internal  fun stopHandler(handler: Handler) {
        handler.removeMessages(0)
    }

    fun toggleVideoControls(visibility: Int) {
            view!!.findViewById<LinearLayout>(R.id.videoControlsLayout)?.apply {
                this.visibility = visibility
            }
            // The orientation button is shown and hidden with the controls only while a screen is
            // shared.
            if (isScreenShared) {
                view!!.findViewById<ImageView>(R.id.presentation_screen_orientation)?.apply {
                    this.visibility = visibility
                }
            }
    }

    fun removeChatFragment() {
        childFragmentManager.findFragmentByTag(CHAT_TAG)?.let {
            // The removal is committed asynchronously and happens after this method returns.
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        view!!.findViewById<RadioButton>(R.id.chatTab)?.apply {
            isChecked = false
        }
    }

    internal fun goHome(){
        // During screen sharing the orientation lock set for the presentation is kept.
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
        // The home tab is checked last, after the other panels are hidden.
        view!!.findViewById<RadioGroup>(R.id.tabs).check(R.id.homeTab)
    }

    /**
     * Null entries are skipped, so views missing from the layout are harmless.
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

}
