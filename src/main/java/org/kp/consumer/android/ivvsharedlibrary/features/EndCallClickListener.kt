/*
 * Answers the end-call tap by logging the step and showing an OK/Cancel leave-visit dialog. The
 * dialog's result goes to a LeaveDialogListener bound to the same VideoFragment.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class EndCallClickListener(private val videoFragment: VideoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Log.step { "Tap the \"" + videoFragment.resources.getString(R.string.kp_end_call) + "\" button" }
        // Any dialog already held is dismissed first, so repeated taps leave only the newest
        // dialog stored in videoFragment.dialog.
        if (videoFragment.dialog != null) {
            videoFragment.dialog!!.dismiss()
        }
        videoFragment.dialog = DialogUtils.showOkCancelDialog(videoFragment.requireActivity(),
            videoFragment.resources.getString(R.string.kp_leave_visit_string),
            videoFragment.resources.getString(R.string.kp_leave_visit),
            true,
            LeaveDialogListener(videoFragment))
    }
}
