/*
 * Holds two integer active_chats settings of an environment: main_user and proxy_user.
 */
package org.talnoro.android.genesyschat.domain.model

data class ActiveChatsUIModel(
    val main_user: Int,
    val proxy_user: Int
)
