/*
 * Immutable sender description made of a nickname, a numeric participant id and a type string.
 */
package org.talnoro.android.genesyschat.domain.model

data class FromUIModel(
    val nickname: String,
    val participantId: Int,
    val type: String
)
