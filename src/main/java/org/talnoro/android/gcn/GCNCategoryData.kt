package org.talnoro.android.gcn

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data containing information for each category and its GCN information.
 */
class GCNCategoryData {
    /**
     * Pairs a category uid with its care option; either one stays null if its key is missing.
     */
    @Expose
    @SerializedName("uid")
    val uid: Long? = null
    @Expose
    @SerializedName("careOptionEntity")
    val careOptionEntity: CareOptionEntity? = null

}
