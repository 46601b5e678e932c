/*
 * Wraps a Failure result as a function that returns that result's own toString text when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class ConferenceTokenErrorCodeString(val errrorCode: ResponseResult.Failure): () -> String? {
    override fun invoke(): String {
        return errrorCode.toString()
    }
}
