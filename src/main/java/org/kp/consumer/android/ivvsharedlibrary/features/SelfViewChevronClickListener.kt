/*
 * Flips the video fragment's isSelfViewHidden flag and logs the new state. It then makes the
 * pip_video_view renderer invisible or visible to match, which keeps the renderer's layout space
 * either way. Finally it sets the button's spoken label to the opposite action: show when hidden,
 * hide when shown. The flag lives on VideoFragment, so both the view and the label follow it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View
import android.widget.Button
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.SurfaceViewRenderer

/**
 * Hides or shows the self-view (the local camera preview) on the call screen.
 */
internal class SelfViewChevronClickListener(private val videoFragment: VideoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        videoFragment.isSelfViewHidden = !videoFragment.isSelfViewHidden
        Log.step { "Tap the self view button, self view hidden: ${videoFragment.isSelfViewHidden}" }
        videoFragment.requireView().findViewById<SurfaceViewRenderer>(R.id.pip_video_view).visibility =
            if (videoFragment.isSelfViewHidden) View.INVISIBLE else View.VISIBLE
        (view as Button).contentDescription = videoFragment.getString(
            if (videoFragment.isSelfViewHidden) R.string.kp_show_self_view else R.string.kp_hide_self_view
        )
    }
}
