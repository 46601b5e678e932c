/*
 * Carries one day's open and closed times as strings, plus an enabled flag.
 */
package org.talnoro.android.genesyschat.domain.model

data class OperationUIModel(
    val closed: String,
    val enabled_day: Boolean,
    val open: String
)
