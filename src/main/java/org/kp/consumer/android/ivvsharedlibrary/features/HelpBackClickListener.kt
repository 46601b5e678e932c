/*
 * Logs the tap, then, on the video fragment reached through the tab listener, calls popFragments,
 * hides the back button and sets the title back to the help text. requireView throws if the
 * fragment has no view at tap time.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View
import android.widget.ImageView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * Back from a help answer to the help questions.
 */
internal class HelpBackClickListener(private val tabListener: VideoFragmentTabListener) : View.OnClickListener {
    override fun onClick(view: View) {
        Log.step { "Tap the \"Back\" button" }
        val videoFragment = tabListener.videoFragment
        videoFragment.popFragments()
        videoFragment.hideViewVisibility(videoFragment.requireView().findViewById<ImageView>(R.id.fragment_back_button))
        videoFragment.titleVisibilityAndText(R.string.kp_help)
    }
}
