/*
 * Holds a timeout and a retry count for a lost connection.
 */
package org.talnoro.android.genesyschat.data.model.config

data class LostConnection(
    val timeout: Long,
    val retries: Long
)
