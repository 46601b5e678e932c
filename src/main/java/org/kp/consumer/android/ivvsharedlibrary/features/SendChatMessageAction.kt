/*
 * Sends a chat message through the remote repository; the callback keeps this action so it can
 * read the message, recipient and view model.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.model.Participant

 class SendChatMessageAction constructor(
    val viewModel: VideoViewModel,
    val message: String,
    val user: Participant
) {
     operator fun invoke() {
        viewModel.remoteRepository.sendChatMessage(
                message,
                SendChatMessageCallback(this)
            )
    }
}
