/*
 * Holds the api_authentication setting of an environment, its ping_token flag.
 */
package org.talnoro.android.genesyschat.domain.model

data class ApiAuthenticationUIModel(
    val ping_token: Boolean
)
