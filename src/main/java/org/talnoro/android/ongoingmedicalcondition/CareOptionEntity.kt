/*
 * Gson model of a care option, holding its text fields, an icon type, a list of actions and a
 * nested care type. Every property is nullable with a private setter, so it is filled only by
 * deserialization.
 */
package org.talnoro.android.ongoingmedicalcondition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareOptionEntity {
    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set

    @SerializedName("title")
    @Expose
    var title: String? = null
        private set

    @SerializedName("description")
    @Expose
    var description: String? = null
        private set

    @SerializedName("details")
    @Expose
    var details: String? = null
        private set

    @SerializedName("iconType")
    @Expose
    var iconType: String? = null
        private set

    /**
     * This is null when the JSON has no "action" key, and an empty JSON array gives an empty list.
     */
    @SerializedName("action")
    @Expose
    var action: List<Action>? = null
        private set

    @SerializedName("careType")
    @Expose
    var careType: CareType? = null
        private set
}
