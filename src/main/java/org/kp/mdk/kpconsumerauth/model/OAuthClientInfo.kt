/*
 * Serializable OAuth client settings: a client id, a redirect URI and a list of scopes.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

data class OAuthClientInfo(
    val clientID: String,
    val redirectURI: String,
    val scope: List<String>
): Serializable
