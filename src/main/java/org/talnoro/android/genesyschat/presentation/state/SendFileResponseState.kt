/*
 * Snapshot of a file upload call; its result reuses the model that sending chat also returns.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.SendChatUIModel

data class SendFileResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: SendChatUIModel? = null
)
