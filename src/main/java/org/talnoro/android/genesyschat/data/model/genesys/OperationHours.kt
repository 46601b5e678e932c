/*
 * Immutable day entry: open and closed kept as Strings, plus an enabled_day flag.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class OperationHours(
    val closed: String,
    val enabled_day: Boolean,
    val open: String
)
