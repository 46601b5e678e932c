/*
 * Snapshot of a wait time request: a loading flag, an optional error message and an optional
 * result.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.WaitTimeUIModel

data class WaitTimeResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: WaitTimeUIModel? = null
)
