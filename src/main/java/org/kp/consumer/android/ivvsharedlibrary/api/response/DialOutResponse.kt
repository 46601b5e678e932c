package org.kp.consumer.android.ivvsharedlibrary.api.response

import org.kp.consumer.android.ivvsharedlibrary.model.DialOut

/**
 * Represents the DialOut response
 */
data class DialOutResponse(
    val dialOut: DialOut,
    override val errors: List<ResponseError>?
) : VVBaseResponse
