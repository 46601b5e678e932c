/*
 * Wraps one integer wait-time value in its own type.
 */
package org.talnoro.android.genesyschat.data.model

data class WaitTimeResponseDto(
    val value: Int
)
