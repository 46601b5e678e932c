/*
 * Builds a log line that puts a connection error prefix before the given description.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class PeerConnectionErrorMessage(private val description: String) : () -> String {
    override fun invoke(): String = "Connection ERROR:$description"
}
