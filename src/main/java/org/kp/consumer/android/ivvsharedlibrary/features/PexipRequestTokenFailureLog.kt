/*
 * Builds, when invoked, the log line for a failed token request, naming its responseFailure.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class PexipRequestTokenFailureLog constructor(private val errrorCode : ResponseResult.Failure):()-> String {
    override fun invoke() = "pexipRequestToken failure : ${errrorCode.responseFailure}"
}
