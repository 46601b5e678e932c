package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName
import org.kp.consumer.android.ivvsharedlibrary.model.CMEvent

/**
 * Response from the conference manager service
 */
class ConferenceManagerResponse(
    @SerializedName("eventCount") val eventCount: String,
    @SerializedName("event") val event: List<CMEvent>,
    override val errors: List<ResponseError>?
) : VVBaseResponse
