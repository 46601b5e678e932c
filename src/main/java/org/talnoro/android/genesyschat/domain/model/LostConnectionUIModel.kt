/*
 * Holds retries and timeout integers, with no defaults or range checks.
 */
package org.talnoro.android.genesyschat.domain.model

data class LostConnectionUIModel(
    val retries: Int,
    val timeout: Int
)
