/*
 * Builds a lazy log message for a failed survey request: "errorcode : " followed by the failure.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class VideoViewModelSurveyErrorLog(val failure: ResponseResult.Failure) : () -> String {
    override fun invoke() = "errorcode : " + failure.responseFailure
}
