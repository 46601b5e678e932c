/*
 * Ties a named environment to its splash screens and nested setting groups, all non-null.
 */
package org.talnoro.android.genesyschat.data.model.config

data class Environment(
    val name: String,
    val splashScreen: List<SplashScreen>,
    val attachments: Attachments,
    val lostConnection: LostConnection,
    val activeChats: ActiveChats,
    val apiAuthentication: APIAuthentication
)
