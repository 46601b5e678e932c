/*
 * Snapshot of a send chat call: a loading flag, an optional error message and an optional result.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.SendChatUIModel

data class SendChatResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: SendChatUIModel? = null
)
