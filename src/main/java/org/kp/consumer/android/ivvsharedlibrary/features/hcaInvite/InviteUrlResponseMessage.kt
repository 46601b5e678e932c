/*
 * Builds the info log text for a received invite URL response from that response's string form.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.InviteURLResponse

internal class InviteUrlResponseMessage(private val value: InviteURLResponse) : () -> String {
    override fun invoke(): String = "The value is $value"
}
