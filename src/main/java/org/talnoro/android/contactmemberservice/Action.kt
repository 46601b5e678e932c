/*
 * Gson model of one action attached to a care option, with its display text, intent, mobile screen
 * and type, uid, url and value. Every field is @Expose and read-only from outside, and it is null
 * when its key is absent.
 */
package org.talnoro.android.contactmemberservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Action {

    @SerializedName("displayAs")
    @Expose
    var displayAs: String? = null
        private set

    @SerializedName("intent")
    @Expose
    var intent: String? = null
        private set

    @SerializedName("mobileScreen")
    @Expose
    var mobileScreen: String? = null
        private set

    @SerializedName("mobileType")
    @Expose
    var mobileType: String? = null
        private set

    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set

    @SerializedName("url")
    @Expose
    var url: String? = null
        private set

    @SerializedName("value")
    @Expose
    var value: String? = null
        private set
}
