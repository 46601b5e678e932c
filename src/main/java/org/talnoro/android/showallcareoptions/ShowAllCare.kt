/*
 * Holds the show-all-care response as Gson-mapped fields: an API version and a list of entries,
 * each wrapping one care option with its icon type, texts, action list and care type. The classes
 * are Serializable so a list of entries can be put in a Bundle, as InPersonTabFragment.newInstance
 * does.
 */
package org.talnoro.android.showallcareoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShowAllCare : Serializable {
    @SerializedName("apiVer")
    @Expose
    val apiVer: String? = null

    @SerializedName("data")
    @Expose
    val data: List<ShowAllCareData>? = null

    inner class CareType : Serializable {
        @SerializedName("uid")
        @Expose
        val uid: Long? = null

        @SerializedName("title")
        @Expose
        val title: String? = null

    }

    inner class CareOptionEntity : Serializable {
        @SerializedName("uid")
        @Expose
        val uid: Long? = null

        @SerializedName("iconType")
        @Expose
        val iconType: String? = null

        @SerializedName("title")
        @Expose
        val title: String? = null

        @SerializedName("description")
        @Expose
        val description: String? = null

        @SerializedName("details")
        @Expose
        val details: String? = null

        @SerializedName("userMessage")
        @Expose
        val userMessage: String? = null

        /**
         * InPersonTabFragment.setData leaves the row unfilled when this is null or empty.
         */
        @SerializedName("action")
        @Expose
        val action: List<Action>? = null

        @SerializedName("careType")
        @Expose
        val careType: CareType? = null
    }

    /**
     * Being inner, each instance keeps a reference to its enclosing ShowAllCare, which Java
     * serialization writes out along with it.
     */
    inner class ShowAllCareData : Serializable {
        @SerializedName("uid")
        @Expose
        val uid: Long? = null

        @SerializedName("careOptionEntity")
        @Expose
        val careOptionEntity: CareOptionEntity? = null
    }
}
