/*
 * Immutable pair of Int settings, retries and timeout, with no defaults.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class LostConnection(
    val retries: Int,
    val timeout: Int
)
