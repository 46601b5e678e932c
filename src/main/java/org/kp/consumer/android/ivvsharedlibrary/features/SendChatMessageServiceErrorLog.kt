/*
 * Builds, when invoked, the log line for a chat send service error from its error description.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class SendChatMessageServiceErrorLog constructor(private val value : ResponseResult.ServiceError):()-> String {
    override fun invoke() = "send message error : ${value.error.errorDescription}"
}
