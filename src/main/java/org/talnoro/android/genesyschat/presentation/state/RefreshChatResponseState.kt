/*
 * Snapshot of a refresh chat call; the defaults describe the idle state before any request.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.RefreshChatUIModel

data class RefreshChatResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: RefreshChatUIModel? = null
)
