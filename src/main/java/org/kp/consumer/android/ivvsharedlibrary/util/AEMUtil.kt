package org.kp.consumer.android.ivvsharedlibrary.util

import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse
import org.kp.consumer.android.ivvsharedlibrary.model.AEMItem
import org.kp.consumer.android.ivvsharedlibrary.model.AEMSub

/**
 * Builds one flat list from the response once, at construction.
 */
class AEMUtil(val response: AEMResponse) {


    val aemList: MutableList<AEMItem> = mutableListOf()

    init {
        parseAEMList(response)
    }

    private fun parseAEMList(response: AEMResponse) {

        // Campaign items go in before other content, so they come first in aemList.
        response.campaignItems?.let {
            addCampaignToList(it)

        }
        response.otherContent?.let {
            addCampaignToList(it)
        }
    }

    /**
     * This method is to add the each AEM item in the list of aem.
     * If AEM items are contain lits of child sub items then we iterate and add it in the same list of aem.
     */
    fun addCampaignToList(list: List<AEMItem>) {

        // Each parent is followed directly by its subs, for example a parent with two subs gives
        // parent, sub1, sub2. Calling this again appends duplicates.
        if (list.isNotEmpty()) {
            list.forEach {
                aemList.add(it)
                it.subtitles?.let {
                    if (it.isNotEmpty()) {
                        // Subs are copied with empty subtitles, so nesting stops at one level.
                        it.forEach { sub: AEMSub ->
                            val subAemItem = AEMItem(sub.seq, sub.name, sub.body, sub.timeInterval, sub.mediaType, sub.mediaPath, emptyList())
                            aemList.add(subAemItem)
                        }
                    }
                }
            }
        }
    }
}
