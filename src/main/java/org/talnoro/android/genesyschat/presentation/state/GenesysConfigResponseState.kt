/*
 * Snapshot of a Genesys configuration call: a loading flag, an optional error message and an
 * optional configuration result.
 */
package org.talnoro.android.genesyschat.presentation.state

import org.talnoro.android.genesyschat.domain.model.GenesysConfigUIModel

data class GenesysConfigResponseState (
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: GenesysConfigUIModel? = null
)
