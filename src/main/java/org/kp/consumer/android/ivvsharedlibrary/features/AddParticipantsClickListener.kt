/*
 * Handles a tap on the add-participant button. It logs the step and puts a DialoutFragment into
 * the participants container if none is tagged yet. It then passes the title, reset and back
 * controls to showViewVisibility and the waiting bar, logo and add button to hideViewVisibility.
 * Every view is looked up through requireView on each tap, which throws if the fragment has no
 * view when the click arrives.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.features.dialout.DialoutFragment
import org.kp.consumer.android.ivvsharedlibrary.util.AccessibilityUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class AddParticipantsClickListener(private val videoFragment: VideoFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        Log.step { "Tap the \"" + videoFragment.resources.getString(R.string.kp_add_participant) + "\" button" }
        // The tag lookup keeps a second tap from stacking another DialoutFragment. Because the
        // transaction is added to the back stack, popping it restores the fragment it replaced.
        if (videoFragment.childFragmentManager.findFragmentByTag(VideoFragment.DIALOUT_TAG) == null) {
            videoFragment.childFragmentManager.beginTransaction()
                .replace(R.id.participants_fragment, DialoutFragment(), VideoFragment.DIALOUT_TAG)
                .addToBackStack(VideoFragment.DIALOUT_TAG)
                .commit()
        }
        videoFragment.showViewVisibility(videoFragment.requireView().findViewById(R.id.video_topbar_layout),
            videoFragment.requireView().findViewById(R.id.fragment_title),
            videoFragment.requireView().findViewById(R.id.reset),
            videoFragment.requireView().findViewById(R.id.fragment_back_button))
        videoFragment.requireView().findViewById<ImageView>(R.id.fragment_back_button)
            .contentDescription = videoFragment.getString(R.string.kp_return_participants)
        videoFragment.hideViewVisibility(videoFragment.requireView().findViewById(R.id.waiting_topbar_layout),
            videoFragment.requireView().findViewById(R.id.logoView),
            videoFragment.requireView().findViewById(R.id.add_participants))
        videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
            .text = videoFragment.resources.getString(R.string.kp_add_participant)
        AccessibilityUtils.setFocusToAccessibility(videoFragment.requireView().findViewById<TextView>(R.id.fragment_title))
    }
}
