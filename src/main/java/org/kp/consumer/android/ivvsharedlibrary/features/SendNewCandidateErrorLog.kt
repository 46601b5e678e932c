/*
 * Builds, when invoked, log text for a sendNewCandidateRequest service error using its error
 * description.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class SendNewCandidateErrorLog constructor(private val value : ResponseResult.ServiceError):()-> String {
    override fun invoke() = "sendNewCandidateRequest error : ${value.error.errorDescription}"
}
