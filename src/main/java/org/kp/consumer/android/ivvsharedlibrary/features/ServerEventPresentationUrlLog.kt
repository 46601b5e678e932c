/*
 * Log text that reports a presentation URL, built only when the lambda is invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventPresentationUrlLog(private val url: String) : () -> String {
    override fun invoke(): String = "presentation_url = $url"
}
