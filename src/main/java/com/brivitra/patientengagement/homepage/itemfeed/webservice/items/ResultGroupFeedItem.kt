/*
 * Holds a result group's display texts read from JSON by Gson and shows the new-comment line only
 * when that text has visible content.
 */
package com.brivitra.patientengagement.homepage.itemfeed.webservice.items

import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.homepage.R
import com.google.gson.annotations.SerializedName

data class ResultGroupFeedItem(

        @SerializedName("TitleDisplayText")
        val titleDisplayText: String? = null,

        @SerializedName("ResultGroupDetailsText")
        val resultGroupDetailsText: String? = null,

        @SerializedName("NewCommentText")
        val newCommentText: String? = null

) : FeedItem() {

    override val viewHolderLayoutId: Int
        get() = R.layout.wp_hmp_feed_result_group

    /**
     * True only for non-null text that is not blank, so " " hides the new-comment line.
     */
    fun shouldShowNewCommentText(): Boolean {
        return !StringUtils.isNullOrWhiteSpace(this.newCommentText)
    }

}
