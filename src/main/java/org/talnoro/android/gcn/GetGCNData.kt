/*
 * Top-level Gson response holding an API version string and a list of per-category entries; it is
 * marked Serializable.
 */
package org.talnoro.android.gcn

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetGCNData : Serializable {

    @Expose
    @SerializedName("apiVer")
    val apiVer: String? = null
    @Expose
    @SerializedName("data")
    val data: List<GCNCategoryData>? = null

}
