/*
 * Root holder wrapping a list of environments; the list may be empty.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class GenesysConfigDTO(
    val environment: List<Environment>
)
