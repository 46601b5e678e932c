/*
 * Gson model of one care option. It holds a list of Action and a CareType from this package, plus
 * title, description, details, icon type, uid and user message. Every field is @Expose, so an
 * expose-only Gson still reads them all.
 */
package org.talnoro.android.contactmemberservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareOptionEntity {
    @SerializedName("action")
    @Expose
    var action: List<Action>? = null
        private set

    @SerializedName("careType")
    @Expose
    var careType: CareType? = null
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

    @SerializedName("title")
    @Expose
    var title: String? = null
        private set

    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set

    @SerializedName("userMessage")
    @Expose
    var userMessage: String? = null
        private set
}
