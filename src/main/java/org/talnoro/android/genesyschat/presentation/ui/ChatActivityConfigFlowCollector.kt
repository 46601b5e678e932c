/*
 * Passes each emitted config state on to the activity's chat view model, but only when the state
 * carries config data; states without data change nothing.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.genesyschat.presentation.state.GenesysConfigResponseState

internal class ChatActivityConfigFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<GenesysConfigResponseState> {
    override suspend fun emit(state: GenesysConfigResponseState) {
        state.data?.let { configModel ->
            activity.chatViewModel.updateGenesysConfigData(configModel)
        }
    }
}
