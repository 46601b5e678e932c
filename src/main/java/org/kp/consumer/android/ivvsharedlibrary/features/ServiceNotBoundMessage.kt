/*
 * Builds a service-not-bound message on each call, adding the exception's localized message, which
 * prints as "null" if absent.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServiceNotBoundMessage(private val e: Exception) : Function0<String> {
    override fun invoke(): String = "The service is not bound ${e.localizedMessage}"
}
