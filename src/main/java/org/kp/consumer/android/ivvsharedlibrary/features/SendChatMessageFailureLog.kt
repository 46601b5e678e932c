/*
 * Builds, when invoked, the log line for a chat send failure from its responseFailure.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class SendChatMessageFailureLog (private val failure:ResponseResult.Failure):()-> String {
    override fun invoke() = "send message failure : ${failure.responseFailure}"
}
