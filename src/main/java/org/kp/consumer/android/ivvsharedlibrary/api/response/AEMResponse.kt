/*
 * Holds an AEM response that Gson fills from JSON: a time interval, a title, two item lists and
 * optional errors.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.kp.consumer.android.ivvsharedlibrary.model.AEMItem

/**
 * Represents AEM response
 */
class AEMResponse(
    @SerializedName("timeInterval") val timeInterval: String,
    @SerializedName("title") val title: String,
    @SerializedName("campaignItems") val campaignItems: List<AEMItem>,
    @SerializedName("otherContent") val otherContent: List<AEMItem>,
    override val errors: List<ResponseError>?
) : VVBaseResponse {
    /**
     * Uses a fresh Gson to turn the object back into JSON, so logs show fields under their
     * serialized names.
     */
    override fun toString(): String {
        return Gson().toJson(this).toString()
    }
}
