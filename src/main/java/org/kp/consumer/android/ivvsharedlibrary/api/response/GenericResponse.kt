/*
 * Carries a response whose payload is a single string, plus an optional list of errors.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

data class GenericResponse(
        var data: String,
        override val errors: List<ResponseError>?
) : VVBaseResponse
