/*
 * Holds a message's event attributes, whose only member may be null.
 */
package org.talnoro.android.genesyschat.data.model.common

data class EventAttributesDto (
    val GCTI_SYSTEM: GCTISYSTEMDto?
)
