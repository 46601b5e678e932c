/*
 * Gson model of one care option, nesting a CareType object and a list of Action entries built from
 * the matching JSON object and array.
 */
package org.talnoro.android.gcn

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareOptionEntity {
    @Expose
    @SerializedName("uid")
    val uid: Long? = null
    @Expose
    @SerializedName("description")
    val description: String? = null
    @Expose
    @SerializedName("iconType")
    val iconType: String? = null
    /**
     * Null when the JSON lacks this key, so reading its title needs a null check.
     */
    @Expose
    @SerializedName("careType")
    val careType: CareType? = null
    @Expose
    @SerializedName("userMessage")
    val userMessage: String? = null
    @Expose
    @SerializedName("action")
    val action: List<Action>? = null
    @Expose
    @SerializedName("title")
    val title: String? = null
    @Expose
    @SerializedName("details")
    val details: String? = null

}
