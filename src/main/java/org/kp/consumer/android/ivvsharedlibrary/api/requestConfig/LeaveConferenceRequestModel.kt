/*
 * Carries the three leave values that Gson writes into the request body, each under the key named
 * in its @SerializedName.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LeaveConferenceRequestModel(
    @SerializedName("postConferenceStatus")
    val postConferenceStatus: Boolean,
    @SerializedName("conferenceStatusRole")
    val conferenceStatusRole: String,
    @SerializedName("endConference")
    val endConference: Boolean
) : Serializable
