package org.talnoro.android.newhealthconcern

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * @brief Response holding the guided care categories of the home screen
 */
class GetAllCareOptions : Serializable {

    @SerializedName("data")
    var careOptionsData: List<GetCareOptionsData>? = null
        private set

    /**
     * One category. mobileScreen names the sheet or action it opens; a null icon marks the
     * show-all entry at the end of the list. Parcelable for the sheets' arguments, Serializable
     * for the chat screen's "list" extra.
     */
    @Parcelize
    class GetCareOptionsData(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("shortDescription") val shortDescription: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("mobileScreen") val mobileScreen: String? = null,
        @SerializedName("url") val url: String? = null
    ) : Parcelable, Serializable

    companion object {
        private const val serialVersionUID = 1L
    }
}
