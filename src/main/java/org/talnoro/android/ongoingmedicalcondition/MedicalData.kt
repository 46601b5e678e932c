/*
 * Gson model that links a uid to one CareOptionEntity, which holds the care option's text and
 * actions.
 */
package org.talnoro.android.ongoingmedicalcondition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MedicalData {
    @SerializedName("uid")
    @Expose
    var uid: Long? = null
        private set

    @SerializedName("careOptionEntity")
    @Expose
    var careOptionEntity: CareOptionEntity? = null
        private set
}
