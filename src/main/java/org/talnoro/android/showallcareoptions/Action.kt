package org.talnoro.android.showallcareoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model of one action of a care option in the all-care-options lists. Serializable, since the
 * lists travel in the tabs' arguments.
 */
class Action : Serializable {
    @SerializedName("value")
    @Expose
    var value: String? = null
        private set

    @SerializedName("mobileScreen")
    @Expose
    var mobileScreen: String? = null
        private set

    @SerializedName("url")
    @Expose
    var url: String? = null
        private set
}
