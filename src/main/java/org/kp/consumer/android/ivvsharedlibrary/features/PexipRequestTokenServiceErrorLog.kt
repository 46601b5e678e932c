/*
 * Builds, when invoked, the log line for a token request service error from its error description.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class PexipRequestTokenServiceErrorLog constructor( private val value : ResponseResult.ServiceError):()-> String {
    override fun invoke() = "pexipRequestToken service error : ${value.error.errorDescription}"
}
