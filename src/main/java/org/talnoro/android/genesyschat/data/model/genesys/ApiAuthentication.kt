/*
 * Immutable holder of a single required Boolean flag named ping_token.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class ApiAuthentication(
    val ping_token: Boolean
)
