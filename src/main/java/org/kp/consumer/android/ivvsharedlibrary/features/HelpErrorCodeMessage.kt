/*
 * Log text carrying a help failure's responseFailure value, built only when the logger invokes it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class HelpErrorCodeMessage(val failure: ResponseResult.Failure) : () -> String {
    override fun invoke(): String = "help request error : ${failure.responseFailure}"
}
