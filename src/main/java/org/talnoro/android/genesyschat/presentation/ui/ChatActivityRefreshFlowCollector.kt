/*
 * Handles refresh-chat states. The activity's refresh-error flag records the latest outcome, set
 * on error and cleared on data. Data updates the message list, the ended flag and the transcript
 * position in the view model.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.presentation.state.RefreshChatResponseState

internal class ChatActivityRefreshFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<RefreshChatResponseState> {
    override suspend fun emit(state: RefreshChatResponseState) {
        state.error?.let { errorMessage ->
            activity.isRefreshError = true
            try {
                val errorResponse = errorMessage.toInt()
                activity.showPopupsOnErrorRespose(GenesysConstants.REFRESH, errorResponse)
            } catch (e: Exception) {
                activity.showErrorAlert("Network Connection LOST")
            }
        }

        state.data?.let { refreshModel ->
            activity.onDataSuccessDisableRetry(GenesysConstants.REFRESH)
            activity.isRefreshError = false

            // An empty message list leaves the current messages untouched.
            if (refreshModel.messages.isNotEmpty()) {
                activity.chatViewModel.updateMessageList(refreshModel.messages)
            }

            // The ended flag is only updated while it is exactly false. Once it is true, or while
            // it is still null, the refresh result cannot change it.
            if (activity.chatViewModel.isChatEnded.value == false) {
                activity.chatViewModel.updateIsChatEnded(refreshModel.chatEnded)
            }
            // The next position is stored on every successful refresh, even when there are no
            // messages.
            activity.chatViewModel.updateTranScriptPosition(refreshModel.nextPosition)
        }
    }
}
