/*
 * Handles inbound asynchronous chat states. A non-empty error is read as a numeric code for
 * popups, or else gives a lost-connection alert. Data stops retrying, updates the view model, and
 * while the chat is still open it resets the activity's timer and handler.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.presentation.state.AsynchChatResponseState

internal class ChatActivityInboundFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<AsynchChatResponseState> {
    override suspend fun emit(state: AsynchChatResponseState) {
        state.error?.let { errorMessage ->
            if (errorMessage.isNotEmpty()) {
                try {
                    val errorResponse = errorMessage.toInt()
                    activity.showPopupsOnErrorRespose(
                        GenesysConstants.CHATINBOUND,
                        errorResponse
                    )
                } catch (e: Exception) {
                    activity.showErrorAlert("Network Connection LOST")
                }
            }
        }

        state.data?.let { chatModel ->
            activity.onDataSuccessDisableRetry(GenesysConstants.CHATINBOUND)
            // The transcript position and ended flag are stored before the chat data itself, then
            // the file limits are fetched.
            activity.chatViewModel.updateTranScriptPosition(chatModel.nextPosition)
            activity.chatViewModel.updateIsChatEnded(chatModel.chatEnded)
            activity.chatViewModel.updateAsynchChatData(chatModel)
            activity.chatViewModel.callFileLimitsApi()

            // An ended chat leaves the timer and handler as they are; only an open chat has them
            // reset.
            if (!chatModel.chatEnded) {
                activity.stopTimer()
                activity.setHandler()
            }
        }
    }
}
