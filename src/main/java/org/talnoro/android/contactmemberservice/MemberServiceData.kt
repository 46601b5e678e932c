/*
 * Gson model of one response entry, pairing a uid with its CareOptionEntity. Both are null when
 * missing.
 */
package org.talnoro.android.contactmemberservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MemberServiceData {

    @SerializedName("careOptionEntity")
    @Expose
    var careOptionEntity: CareOptionEntity? = null
        private set

    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set
}
