/*
 * Wraps a list of EnvironmentUIModel entries as one configuration value.
 */
package org.talnoro.android.genesyschat.domain.model

data class GenesysConfigUIModel(
    val environment: List<EnvironmentUIModel>
)
