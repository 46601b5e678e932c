/*
 * Snapshot of an asynch chat call: a loading flag, an optional error message and an optional
 * result.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.AsynchChatUIModel

data class AsynchChatResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: AsynchChatUIModel? = null
)
