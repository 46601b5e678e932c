/*
 * Builds a log text from a failure's responseFailure value, formatted only when the logger invokes
 * it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class ConferenceErrorCodeMessage(val failure: ResponseResult.Failure) : () -> String {
    override fun invoke(): String = "errorcode : ${failure.responseFailure}"
}
