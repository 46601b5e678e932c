/*
 * Handles a tap on the leave button by logging the step and opening an OK/Cancel dialog. The
 * fragment's leaveListener receives the answer. The new dialog is stored on the fragment, so the
 * next tap can dismiss it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.content.Context
import android.view.View
import android.widget.Button

import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class WaitingRoomLeaveButtonListener(
    private val button: Button,
    private val fragment: WaitingRoomFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The label comes from the waiting_room_leave view found in the fragment's layout, not
        // from the button field.
        Log.step({
            "Tap the \"${
                fragment.requireView().findViewById<Button>(R.id.waiting_room_leave).text
            }\" button"
        })
        // Any dialog already showing is dismissed before its reference is replaced, so only one
        // leave dialog is open at a time.
        fragment.dialog?.dismiss()
        // The cast throws if the fragment has no activity, or if leaveListener does not implement
        // DialogButtonClickListener.
        fragment.dialog = DialogUtils.showOkCancelDialog(fragment.activity as Context,
            button.resources.getString(R.string.kp_leave_visit_string),
            button.resources.getString(R.string.kp_leave_visit), true,
            fragment.leaveListener as DialogUtils.DialogButtonClickListener
        )
    }
}
