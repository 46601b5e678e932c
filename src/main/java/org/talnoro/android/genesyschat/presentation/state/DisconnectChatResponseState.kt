/*
 * Snapshot of a disconnect chat call; with every default kept, nothing is loading, failed or
 * loaded.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.DisconnectChatUIModel

data class DisconnectChatResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: DisconnectChatUIModel? = null
)
