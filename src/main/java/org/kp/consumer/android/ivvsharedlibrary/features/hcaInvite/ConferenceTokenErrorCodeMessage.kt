/*
 * Wraps a Failure result as a function that, when invoked, formats its responseFailure into a
 * conference token error line.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class ConferenceTokenErrorCodeMessage(val errrorCode: ResponseResult.Failure): () -> String? {
    override fun invoke(): String {
        return "getConferenceToken error code = ${errrorCode.responseFailure}"
    }
}
