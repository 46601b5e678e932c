/*
 * Gson model of a care type, a uid with a title, and each is null when absent.
 */
package org.talnoro.android.ongoingmedicalcondition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareType {
    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set

    @SerializedName("title")
    @Expose
    var title: String? = null
        private set
}
