/*
 * Immutable pair of Int values, main_user and proxy_user, with no defaults.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class ActiveChats(
    val main_user: Int,
    val proxy_user: Int
)
