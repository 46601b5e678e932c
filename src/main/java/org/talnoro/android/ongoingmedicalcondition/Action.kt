/*
 * Gson model of one action on a care option, with each JSON key mapped to a nullable property of
 * the same name. The setters are private, so values come only from deserialization, and a key
 * missing from the JSON leaves its property null.
 */
package org.talnoro.android.ongoingmedicalcondition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Action {
    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set

    @SerializedName("url")
    @Expose
    var url: String? = null
        private set

    @SerializedName("mobileType")
    @Expose
    var mobileType: String? = null
        private set

    @SerializedName("intent")
    @Expose
    var intent: String? = null
        private set

    @SerializedName("mobileScreen")
    @Expose
    var mobileScreen: String? = null
        private set

    @SerializedName("displayAs")
    @Expose
    var displayAs: String? = null
        private set

    @SerializedName("value")
    @Expose
    var value: String? = null
        private set
}
