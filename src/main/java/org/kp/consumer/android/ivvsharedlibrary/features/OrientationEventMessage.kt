/*
 * Builds a log line carrying the orientation number passed at construction.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class OrientationEventMessage(private val orientation: Int) : () -> String {
    override fun invoke(): String = "orientation $orientation"
}
