/*
 * Fixed log text for when a conference response is missing, produced on invoke.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object ServerEventConferenceResponseNullLog : () -> String {
    override fun invoke(): String = "ConferenceResponse is null"
}
