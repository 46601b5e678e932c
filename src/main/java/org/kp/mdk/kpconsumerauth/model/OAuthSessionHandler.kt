/*
 * Serializable OAuthHandler whose success callback receives an OAuthSession.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

interface OAuthSessionHandler : Serializable, OAuthHandler<OAuthSession>
