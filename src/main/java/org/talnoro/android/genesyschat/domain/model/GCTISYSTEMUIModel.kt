/*
 * Two string attributes, each defaulting to GenesysConstants.EMPTY, so callers may omit either.
 */
package org.talnoro.android.genesyschat.domain.model

import org.talnoro.android.genesyschat.data.utils.GenesysConstants

data class GCTISYSTEMUIModel(
    val flex_push_mode: String = GenesysConstants.EMPTY,
    val quit_reason_code: String = GenesysConstants.EMPTY
)
