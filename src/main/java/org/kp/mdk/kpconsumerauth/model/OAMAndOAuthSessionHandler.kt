/*
 * Serializable OAuthHandler whose success carries Unit, so no session object reaches the handler.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

@Deprecated(message = "This will be deleted in a future version. Migrate to OAuthSessionHandler")
interface OAMAndOAuthSessionHandler : Serializable, OAuthHandler<Unit>
