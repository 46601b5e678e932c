package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * A data class which holds the CampaignItems details and its data type
 */
data class CampaignItems(
    @SerializedName("items")
    val items: List<AEMItem>
)
