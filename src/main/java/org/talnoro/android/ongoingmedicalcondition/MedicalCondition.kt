/*
 * Top-level Gson model of the medical-condition response, holding an API version string and a list
 * of MedicalData entries.
 */
package org.talnoro.android.ongoingmedicalcondition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MedicalCondition {
    @SerializedName("apiVer")
    @Expose
    var apiVer: String? = null
        private set

    @SerializedName("data")
    @Expose
    var data: List<MedicalData>? = null
        private set
}
