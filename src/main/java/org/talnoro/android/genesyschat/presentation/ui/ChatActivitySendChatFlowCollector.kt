/*
 * Handles send-chat states. An error is shown as a numeric-code popup or else a lost-connection
 * alert. Data stops retrying for sending and starts the refresh call, so the sent message can
 * appear.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.presentation.state.SendChatResponseState

internal class ChatActivitySendChatFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<SendChatResponseState> {
    override suspend fun emit(state: SendChatResponseState) {
        state.error?.let { errorMessage ->
            try {
                // A non-numeric error text throws here and is reported as a lost connection.
                val errorResponse = errorMessage.toInt()
                activity.showPopupsOnErrorRespose(GenesysConstants.SEND_CHAT, errorResponse)
            } catch (e: Exception) {
                activity.showErrorAlert("Network Connection LOST")
            }
        }

        state.data?.let { _ ->
            activity.onDataSuccessDisableRetry(GenesysConstants.SEND_CHAT)
            // The refresh only starts after a send has succeeded.
            activity.chatViewModel.startRefreshChatApiCall()
        }
    }
}
