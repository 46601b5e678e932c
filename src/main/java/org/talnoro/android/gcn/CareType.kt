/*
 * Gson model pairing a care type's numeric uid with its title; both are null when absent.
 */
package org.talnoro.android.gcn

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareType {
    @Expose
    @SerializedName("uid")
    val uid: Long? = null
    @Expose
    @SerializedName("title")
    val title: String? = null

}
