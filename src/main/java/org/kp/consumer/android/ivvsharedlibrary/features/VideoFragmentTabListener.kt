/*
 * Switches the video screen between its home, participants, chat and help tabs whenever the radio
 * group's checked button changes. Each branch logs the step and then drives the shared
 * VideoFragment. It passes the tab's views to showViewVisibility or hideViewVisibility and adds
 * the tab's child fragment once, by tag. The three non-home branches set isHome to false, request
 * sensor portrait, stop initialFadeoutHanlder, pass View.GONE to toggleVideoControls, and move
 * focus to the title when accessibility is on. Any id other than home, participants or chat falls
 * through to the help branch.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.features.chat.ChatFragment
import org.kp.consumer.android.ivvsharedlibrary.features.help.HelpFragment
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsFragment
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AccessibilityUtil
import org.kp.consumer.android.ivvsharedlibrary.model.SignedInUser
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Role

internal class VideoFragmentTabListener(internal val videoFragment: VideoFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // The accessibility manager is fetched on every change but is only consulted by the three
        // non-home branches, to decide whether to give the title a description and focus.
        val am = videoFragment.requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The home branch neither requests an orientation nor sets isHome itself. It calls
        // toggleFadeoutHandler where the other branches call stopHandler.
        if (checkedId == R.id.homeTab) {
            Log.step(HomeTabMessage)
            videoFragment.showViewVisibility(videoFragment.requireView().findViewById(R.id.video_topbar_layout))
            videoFragment.goHome()
            videoFragment.removeChatFragment()
            videoFragment.toggleFadeoutHandler()
        } else if (checkedId == R.id.participantsTab) {
            Log.step(ParticipantsTabMessage)
            // Sensor portrait lets the device turn between normal and reverse portrait but not
            // into landscape.
            videoFragment.requireActivity()
                .requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            videoFragment.isHome = false
            videoFragment.showViewVisibility(
                videoFragment.requireView().findViewById(R.id.video_topbar_layout),
                videoFragment.requireView().findViewById(R.id.participants_fragment)
            )
            videoFragment.hideViewVisibility(videoFragment.requireView().findViewById(R.id.chat_fragment),
                videoFragment.requireView().findViewById(R.id.help_fragment),
                videoFragment.requireView().findViewById(R.id.fragment_back_button),
                videoFragment.requireView().findViewById(R.id.reset))
            // role stays null when there is no conference response or signed-in user, and in that
            // case the guest check below does not match.
            var role: String? = null
            videoFragment.viewModel.conferenceResponse?.signedInUser?.let { signedInUser: SignedInUser -> role = signedInUser.role }
            // Guest members get no add participants button
            if (role == Role.GUEST_MEMBER.role) {
                videoFragment.hideViewVisibility(videoFragment.requireView().findViewById(R.id.add_participants))
            }
            videoFragment.titleVisibilityAndText(R.string.kp_participants)
            videoFragment.showAddParticipants()
            AccessibilityUtil.setAccessibilityForVideoViews(videoFragment.requireView(), false)
            // The first visit adds ParticipantsFragment under its tag. Later visits reuse the
            // existing fragment and instead ask participantViewModel to fetch the participants
            // again.
            if (videoFragment.childFragmentManager.findFragmentByTag(VideoFragment.PARTICIPANTS_TAG) == null) {
                videoFragment.childFragmentManager.beginTransaction()
                    .add(R.id.participants_fragment, ParticipantsFragment(), VideoFragment.PARTICIPANTS_TAG)
                    .commit()
            } else {
                videoFragment.participantViewModel.getParticipants()
            }
            // popFragments runs after the participants fragment is added or refreshed. Then the
            // fadeout handler is stopped and the video controls are passed View.GONE while the
            // panel is open.
            videoFragment.popFragments()
            videoFragment.stopHandler(videoFragment.initialFadeoutHanlder)
            videoFragment.toggleVideoControls(View.GONE)
            videoFragment.removeChatFragment()
            // isEnabled is true when any accessibility service is on. Only then does the title get
            // a spoken description and take focus through requestFocusFromTouch.
            if (am.isEnabled) {
                videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
                    .contentDescription = videoFragment.getString(R.string.kp_participants)
                videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
                    .requestFocusFromTouch()
            }
        } else if (checkedId == R.id.chatTab) {
            // The chat branch hides add_participants along with the other panels, and clears the
            // new-message badge by passing false to showNewChatMessageBadge.
            Log.step(ChatTabMessage)
            videoFragment.requireActivity()
                .requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            videoFragment.isHome = false
            videoFragment.hideViewVisibility(videoFragment.requireView().findViewById(R.id.add_participants),
                videoFragment.requireView().findViewById(R.id.participants_fragment),
                videoFragment.requireView().findViewById(R.id.help_fragment),
                videoFragment.requireView().findViewById(R.id.fragment_back_button),
                videoFragment.requireView().findViewById(R.id.reset))
            videoFragment.showViewVisibility(
                videoFragment.requireView().findViewById(R.id.video_topbar_layout),
                videoFragment.requireView().findViewById(R.id.chat_fragment)
            )
            videoFragment.titleVisibilityAndText(R.string.kp_chat)
            AccessibilityUtil.setAccessibilityForVideoViews(videoFragment.requireView(), false)
            videoFragment.showNewChatMessageBadge(false)
            // The chat branch calls neither popFragments nor removeChatFragment, so an existing
            // ChatFragment found by tag is kept as it is.
            if (videoFragment.childFragmentManager.findFragmentByTag(VideoFragment.CHAT_TAG) == null) {
                videoFragment.childFragmentManager.beginTransaction()
                    .add(R.id.chat_fragment, ChatFragment(), VideoFragment.CHAT_TAG)
                    .commit()
            }
            videoFragment.stopHandler(videoFragment.initialFadeoutHanlder)
            videoFragment.toggleVideoControls(View.GONE)
            if (am.isEnabled) {
                videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
                    .contentDescription = videoFragment.getString(R.string.kp_chat)
                videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
                    .requestFocusFromTouch()
            }
        } else {
            // In the help branch, the title text and the accessibility focus are set before
            // HelpFragment is added by tag.
            Log.step(HelpTabMessage)
            videoFragment.requireActivity()
                .requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            videoFragment.isHome = false
            videoFragment.hideViewVisibility(videoFragment.requireView().findViewById(R.id.fragment_back_button),
                videoFragment.requireView().findViewById(R.id.participants_fragment),
                videoFragment.requireView().findViewById(R.id.chat_fragment),
                videoFragment.requireView().findViewById(R.id.add_participants),
                videoFragment.requireView().findViewById(R.id.reset))
            videoFragment.titleVisibilityAndText(R.string.kp_help)
            videoFragment.showViewVisibility(videoFragment.requireView().findViewById(R.id.help_fragment))
            if (am.isEnabled) {
                videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
                    .contentDescription = videoFragment.getString(R.string.kp_help)
                videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)
                    .requestFocusFromTouch()
            }
            AccessibilityUtil.setAccessibilityForVideoViews(videoFragment.requireView(), false)
            videoFragment.popFragments()
            // HelpFragment is added only when no fragment holds HELP_TAG, so returning to help
            // reuses the existing instance.
            if (videoFragment.childFragmentManager.findFragmentByTag(VideoFragment.HELP_TAG) == null) {
                videoFragment.childFragmentManager.beginTransaction()
                    .add(R.id.help_fragment, HelpFragment(), VideoFragment.HELP_TAG).commit()
            }
            videoFragment.stopHandler(videoFragment.initialFadeoutHanlder)
            videoFragment.toggleVideoControls(View.GONE)
            videoFragment.removeChatFragment()
            // The back button is hidden earlier in this branch, yet it still gets a
            // HelpBackClickListener built from this tab listener and a help-specific description.
            // The new listener replaces any listener set earlier.
            videoFragment.requireView().findViewById<View>(R.id.fragment_back_button)
                .setOnClickListener(HelpBackClickListener(this))
            videoFragment.requireView().findViewById<ImageView>(R.id.fragment_back_button)
                .contentDescription = videoFragment.getString(R.string.kp_help_back)
        }
    }
}
