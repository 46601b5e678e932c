/*
 * Holds one integer wait-time value as plain data.
 */
package org.talnoro.android.genesyschat.domain.model

data class WaitTimeUIModel (
    val value: Int
)
