/*
 * Log text naming a join-conference service error by its description, built only when the logger
 * invokes it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class JoinConferenceServiceErrorMessage(private val value: ResponseResult.ServiceError) : () -> String {
    override fun invoke(): String = "joinConference Service error : ${value.error.errorDescription}"
}
