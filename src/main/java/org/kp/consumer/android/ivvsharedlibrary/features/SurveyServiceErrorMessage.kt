/*
 * Log text with a service error's description; the conference manager callback also logs its
 * service errors with this text.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class SurveyServiceErrorMessage(val value: ResponseResult.ServiceError) : () -> String {
    override fun invoke(): String = "survey Service error : ${value.error.errorDescription}"
}
