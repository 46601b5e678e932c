/*
 * Pairs a display label with a base URL, with equality by value.
 */
package org.talnoro.android.videovisit

data class BaseEnvironment(
        val label: String,
        val baseUrl: String
)
