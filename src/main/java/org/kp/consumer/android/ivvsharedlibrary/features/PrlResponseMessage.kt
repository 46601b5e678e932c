/*
 * Log text reporting a conference manager reply's event count, built only when the logger invokes
 * it.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ConferenceManagerResponse

internal class PrlResponseMessage(private val value: ConferenceManagerResponse) : () -> String {
    override fun invoke(): String = "prl response: ${value.eventCount}"
}
