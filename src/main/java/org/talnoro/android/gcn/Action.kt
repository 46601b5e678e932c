/*
 * Gson model of one action entry. Each property is read from the JSON key named in its
 * SerializedName annotation and stays null when that key is absent.
 */
package org.talnoro.android.gcn

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Action {
    /**
     * Declared val with a null default, yet Gson assigns it by reflection during parsing.
     */
    @Expose
    @SerializedName("uid")
    val uid: Long? = null
    @Expose
    @SerializedName("url")
    val url: String? = null
    @Expose
    @SerializedName("intent")
    val intent: String? = null
    @Expose
    @SerializedName("value")
    val value: String? = null
    @Expose
    @SerializedName("displayAs")
    val displayAs: String? = null
    @Expose
    @SerializedName("mobileScreen")
    val mobileScreen: String? = null
    @Expose
    @SerializedName("mobileType")
    val mobileType: String? = null

}
