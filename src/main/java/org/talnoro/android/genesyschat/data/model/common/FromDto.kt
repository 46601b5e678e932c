/*
 * Identifies a message's sender by nickname, numeric participant id and type string.
 */
package org.talnoro.android.genesyschat.data.model.common

data class FromDto(
    val nickname: String,
    val participantId: Int,
    val type: String
)
