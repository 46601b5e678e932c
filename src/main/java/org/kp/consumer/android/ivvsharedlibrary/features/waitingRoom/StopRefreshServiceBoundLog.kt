/*
 * Returns a service-not-bound message carrying the exception's localized message, which prints as
 * null if absent.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

class StopRefreshServiceBoundLog(val e : Exception) :()-> String{
    override fun invoke(): String {
        return "The service is not bound ${e.localizedMessage}"
    }
}
