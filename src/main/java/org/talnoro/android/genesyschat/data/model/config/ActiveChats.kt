/*
 * Holds two Long settings for active chats, split by main and proxy user.
 */
package org.talnoro.android.genesyschat.data.model.config

data class ActiveChats(
    val mainUser: Long,
    val proxyUser: Long
)
