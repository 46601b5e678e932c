/*
 * Handles wait-time states by hiding the activity's progress bar whenever an error arrives; data
 * is ignored here.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.genesyschat.presentation.state.WaitTimeResponseState

internal class ChatActivityWaitTimeFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<WaitTimeResponseState> {
    override suspend fun emit(state: WaitTimeResponseState) {
        state.error?.let {
            activity.showHideProgressBar(false)
        }
    }
}
