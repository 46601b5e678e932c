/*
 * Sends a RefreshTokenRequest built from host, room alias, pin and token, and decodes the reply
 * with RefreshTokenResponseConverter through the inherited makeRequest. Named arguments keep each
 * value on its matching field, whatever the order.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.RefreshTokenRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.RefreshTokenResponseConverter

internal class RefreshTokenTask(
    pexipHost: String,
    roomAlias: String,
    pin: String,
    token: String
) : VVBaseHttpTask(
    RefreshTokenRequest(
        pexipHost = pexipHost,
        roomAlias = roomAlias,
        pin = pin,
        token = token
    ), RefreshTokenResponseConverter()
)
