/*
 * Wraps the chat history list; the list and its entries may be null.
 */
package org.talnoro.android.widgets

data class GenesysLocalHistoryResponse(
    var genesysLocalHistory: List<GenesysLocalHistory?>? = null
)
