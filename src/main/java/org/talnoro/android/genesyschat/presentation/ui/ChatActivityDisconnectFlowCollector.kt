/*
 * Turns disconnect-chat response states into UI feedback on the activity. An error string is read
 * as a numeric code for the popup logic, and any other error becomes a lost-connection alert. A
 * state with data turns off retrying for the disconnect call. Errors are handled before data, so a
 * state carrying both does both.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.presentation.state.DisconnectChatResponseState

internal class ChatActivityDisconnectFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<DisconnectChatResponseState> {
    override suspend fun emit(state: DisconnectChatResponseState) {
        state.error?.let { errorMessage ->
            try {
                // An error such as "503" parses to 503 for the popup logic, while an empty or
                // non-numeric text throws here and falls through to the generic alert.
                val errorResponse = errorMessage.toInt()
                activity.showPopupsOnErrorRespose(
                    GenesysConstants.DISCONNECT,
                    errorResponse
                )
            } catch (e: Exception) {
                activity.showErrorAlert("Network Connection LOST")
            }
        }

        // The disconnect payload itself is not read; its presence is enough to stop retrying.
        state.data?.let { _ ->
            activity.onDataSuccessDisableRetry(GenesysConstants.DISCONNECT)
        }
    }
}
