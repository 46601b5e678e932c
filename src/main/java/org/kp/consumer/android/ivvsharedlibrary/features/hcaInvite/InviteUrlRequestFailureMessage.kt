/*
 * Builds the invite URL failure log text from responseFailure. The text is the same as the
 * callback's error log line.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class InviteUrlRequestFailureMessage(private val errrorCode: ResponseResult.Failure) : () -> String {
    override fun invoke(): String = "getInviteURL error code = ${errrorCode.responseFailure}"
}
