/*
 * Dialog callback that asks the view model to disconnect the chat only when the dialog reports
 * false; true does nothing.
 */
package org.talnoro.android.genesyschat.presentation.ui

import org.talnoro.android.genesyschat.data.utils.DialogClick

class ChatActivityDisconnectDialogClick(
    private val activity: ChatActivity
) : DialogClick {
    override fun onClick(flag: Boolean) {
        if (!flag) {
            activity.chatViewModel.callDisconnectChatApi()
        }
    }
}
