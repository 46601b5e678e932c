/*
 * Generic outcome callbacks: success with a T, failure with an AuthError, or cancellation.
 */
package org.kp.mdk.kpconsumerauth.model

import org.kp.mdk.kpconsumerauth.model.error.AuthError

interface OAuthHandler<T> {
    fun success(session: T)
    fun failure(authError: AuthError)
    fun canceled()
}
