/*
 * Dialog callback that closes the activity only when the dialog reports true; false leaves it
 * open.
 */
package org.talnoro.android.genesyschat.presentation.ui

import org.talnoro.android.genesyschat.data.utils.DialogClick

class ChatActivityFinishDialogClick(
    private val activity: ChatActivity
) : DialogClick {
    override fun onClick(flag: Boolean) {
        if (flag) {
            activity.finish()
        }
    }
}
