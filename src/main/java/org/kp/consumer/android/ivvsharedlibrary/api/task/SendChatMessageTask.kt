/*
 * Wraps a SendChatMessageModel and the connection details in a SendChatMessageRequest, whose reply
 * is decoded by SendChatMessageResponseConverter. The inherited makeRequest performs the call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SendChatMessageModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SendChatMessageRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.SendChatMessageResponseConverter

/**
 * The parameter order here differs from the order of the request's arguments, but named arguments
 * send each value to the field of the same name.
 */
internal class SendChatMessageTask(
        message: SendChatMessageModel,
        pexipHost: String,
        roomAlias: String,
        pin: String,
        registrationToken: String) :
        VVBaseHttpTask
            (SendChatMessageRequest(
                    message = message,
                    pexipHost = pexipHost,
                    roomAlias = roomAlias,
                    pin = pin,
                    registrationToken = registrationToken),
                    SendChatMessageResponseConverter())
