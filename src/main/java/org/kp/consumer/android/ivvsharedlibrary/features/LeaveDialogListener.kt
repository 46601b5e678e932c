/*
 * Handles the yes button of the leave dialog. When connected, it shows progress and asks the view
 * model to leave with the token and host flag, or only logs if the token is null. When not
 * connected, it leaves through the fragment unless the survey is showing.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class LeaveDialogListener(private val videoFragment: VideoFragment) : DialogUtils.DialogButtonClickListener {
    override fun onYesClicked() {
        //Leave the video visit once the user confirms the leave dialog
        videoFragment.shouldHoldMessgageNotDisplay = true
        if (videoFragment.isConnected) {
            videoFragment.showProgress()
            videoFragment.token?.let {
                videoFragment.viewModel.leaveConference(it,
                        videoFragment.viewModel.isHost(videoFragment.participantViewModel.participantList),VideoFragment.TAG)
            } ?: Log.debug(LeaveTokenNullMessage)
        } else {
            // A null survey flag counts as not inside the survey, so leaving still goes ahead.
            if (videoFragment.viewModel.insideTheSurvey != true) {
                videoFragment.leaveConference()
            }
        }
    }
}
