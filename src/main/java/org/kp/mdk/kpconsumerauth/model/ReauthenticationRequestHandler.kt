/*
 * Serializable callback given the OAuthSession once reauthentication succeeds.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

interface ReauthenticationRequestHandler :Serializable{
   fun onSuccessfullReauthentication(session: OAuthSession)
}
