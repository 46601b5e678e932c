/*
 * Builds the invite URL service-error log text from errorDescription. The text is the same as the
 * callback's own log line.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class InviteUrlRequestServiceErrorMessage(private val value: ResponseResult.ServiceError) : () -> String {
    override fun invoke(): String = "getInviteURL service error code = ${value.error.errorDescription}"
}
