/*
 * Log text naming a help service error by its description, built only when the logger invokes it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class HelpServiceErrorMessage(private val value: ResponseResult.ServiceError) : () -> String {
    override fun invoke(): String = "help request error : ${value.error.errorDescription}"
}
