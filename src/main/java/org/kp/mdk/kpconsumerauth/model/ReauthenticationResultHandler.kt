/*
 * Serializable callback that receives the OAuthSession produced by reauthentication.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

interface ReauthenticationResultHandler : Serializable {
    fun reauthResultAvailable(session: OAuthSession)
}
