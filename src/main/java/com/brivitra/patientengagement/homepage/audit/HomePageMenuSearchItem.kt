/*
 * Turns a menu SearchResult into the id and matched-description pair stored in audit events,
 * serialized as SearchMenuId and SearchMenuMatchedDescription.
 */
package com.brivitra.patientengagement.homepage.audit

import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.homepage.menu.webservice.items.SearchResult
import com.google.gson.annotations.SerializedName

data class HomePageMenuSearchItem(
    @SerializedName("SearchMenuId") val id: String,
    @SerializedName("SearchMenuMatchedDescription") val matchedDescription: String? = ""
) {
    companion object {
        fun getSearchItemFromSearchResult(result: SearchResult): HomePageMenuSearchItem? {
            // A missing feature, or an id that fails isNullOrWhiteSpace, gives null, which stops
            // HomePageMenuAuditEvent's matched-item loop.
            if(result.feature == null || StringUtils.isNullOrWhiteSpace(result.feature.id)) {
                return null
            }

            return HomePageMenuSearchItem(
                id = result.feature.id,
                matchedDescription = result.matchedDescription
            )
        }
    }
}
