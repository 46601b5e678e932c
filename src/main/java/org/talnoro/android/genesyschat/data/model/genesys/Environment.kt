/*
 * Bundles one named environment's nested settings and splash-screen list; every property is
 * required and non-null.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class Environment(
    val active_chats: ActiveChats,
    val api_authentication: ApiAuthentication,
    val attachments: Attachments,
    val lost_connection: LostConnection,
    val name: String,
    val splash_screen: List<SplashScreen>
)
