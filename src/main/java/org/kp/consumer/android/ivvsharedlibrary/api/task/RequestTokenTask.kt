/*
 * Pairs a RequestTokenRequest, built from host, room alias, display name and pin, with
 * RequestTokenResponseConverter. Calling the inherited makeRequest sends it and returns Success,
 * ServiceError or Failure.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.RequestTokenRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.RequestTokenResponseConverter

internal class RequestTokenTask(
    pexipHost: String,
    roomAlias: String,
    mDisplayName: String,
    pin: String
) : VVBaseHttpTask(
    RequestTokenRequest(
        pexipHost = pexipHost,
        roomAlias = roomAlias,
        mDisplayName = mDisplayName,
        pin = pin
    ), RequestTokenResponseConverter()
)
