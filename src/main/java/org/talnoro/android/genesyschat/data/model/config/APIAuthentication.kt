/*
 * Holds a single Boolean setting for API authentication.
 */
package org.talnoro.android.genesyschat.data.model.config

data class APIAuthentication(
    val pingToken: Boolean
)
