package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse

data class AdhocDenyResponse(override val errors: MutableList<ResponseError>?) : VVBaseResponse
