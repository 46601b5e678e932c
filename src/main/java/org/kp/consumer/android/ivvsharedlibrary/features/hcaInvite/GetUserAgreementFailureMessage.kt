/*
 * Builds the log text for a failed agreement request. The text includes the failure's
 * responseFailure value.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class GetUserAgreementFailureMessage(private val errrorCode: ResponseResult.Failure) : () -> String {
    override fun invoke(): String = "getUserAgreement error code = ${errrorCode.responseFailure}"
}
