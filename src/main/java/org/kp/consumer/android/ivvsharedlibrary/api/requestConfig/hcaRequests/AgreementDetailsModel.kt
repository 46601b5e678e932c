package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The terms and conditions a guest accepted or declined (text and version), sent with the adhoc
 * join, deny and decline requests. The meeting id and the time of the answer are optional.
 */
data class AgreementDetailsModel(
    @SerializedName("meetingId")
    val meetingId: String? = null,
    @SerializedName("tncGuestFlowBody")
    val tncGuestFlowBody: String,
    @SerializedName("tncGuestFlowVersion")
    val tncGuestFlowVersion: String,
    @SerializedName("answeredAt")
    val answeredAt: String? = null
) : Serializable
