/*
 * Acts on the confirm answer of the leave dialog. Once the fragment has joined the conference, it
 * leaves through the video view model. Otherwise, while the work fragment layout is hidden, it
 * tears down the waiting room and reports that the visit ended. If neither case holds, confirming
 * does nothing.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.view.View
import android.widget.FrameLayout

import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.features.VideoFragment
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils

class WaitingRoomLeaveListener(
    private val fragment: WaitingRoomFragment
) : DialogUtils.DialogButtonClickListener {
    override fun onYesClicked() {
        when {
            // The join check comes first, so a joined call always leaves through the conference,
            // even when the work layout is hidden.
            fragment.joinConferenceCallDone -> {
                // This needs the parent fragment to be a VideoFragment, or the cast throws.
                if(fragment.isAlreadyLanded) (fragment.parentFragment as VideoFragment).setShouldHoldMessageNotDisplay(true)
                // The token must be set at this point, because a null token makes the non-null
                // assertion throw.
                fragment.videoViewModel.leaveConference(
                    fragment.token!!, fragment.videoViewModel.isHost(fragment.participantViewModel.participantList), WaitingRoomFragment.TAG
                )
            }
            // Leave the waiting room only while the work fragment layout is hidden
            fragment.requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)?.visibility == View.GONE -> {
                // The refresh service and PRL handler are stopped before the fragment is removed,
                // and only after that is the session handler told that the visit has ended.
                fragment.stopRefreshService()
                fragment.stopPRLHandler()
                fragment.removeWaitingRoomFragment()
                VVSessionController.vvEventHandler?.didEndVV()
            }
        }
    }
}
