/*
 * Wraps a single GCTISYSTEMUIModel under the field name GCTI_SYSTEM as an immutable value.
 */
package org.talnoro.android.genesyschat.domain.model

data class EventAttributesUIModel(
    val GCTI_SYSTEM: GCTISYSTEMUIModel
)
