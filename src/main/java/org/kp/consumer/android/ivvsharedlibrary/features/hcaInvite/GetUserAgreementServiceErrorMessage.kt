/*
 * Builds the log text for an agreement service error from errorDescription. The text is the same
 * as the callback's own log line.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class GetUserAgreementServiceErrorMessage(private val value: ResponseResult.ServiceError) : () -> String {
    override fun invoke(): String = "getUserAgreement service error code = ${value.error.errorDescription}"
}
