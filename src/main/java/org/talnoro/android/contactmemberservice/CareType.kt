/*
 * Gson model of a care type, holding a title and uid, both null when absent.
 */
package org.talnoro.android.contactmemberservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareType {
    @SerializedName("title")
    @Expose
    var title: String? = null
        private set

    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set
}
