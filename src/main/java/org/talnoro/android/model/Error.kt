/*
 * Holds an error as a numeric code paired with advice text.
 */
package org.talnoro.android.model

data class Error (
        val code: Int,
        val advice: String
        )
