/*
 * Carries the guest-flow terms body and its version string, both parsed from JSON, plus the
 * nullable errors list that VVBaseResponse requires.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.annotations.SerializedName
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse

/**
 * Gson treats each dotted name as one literal top-level key, not as a nested path.
 */
data class TacContentResponse(@SerializedName(value = "tnc.guestFlow.body") val tncGuestFlowBody: String,
                              @SerializedName(value = "tnc.guestFlow.version") val tncGuestFlowVersion: String,
                              override val errors: List<ResponseError>?) : VVBaseResponse
