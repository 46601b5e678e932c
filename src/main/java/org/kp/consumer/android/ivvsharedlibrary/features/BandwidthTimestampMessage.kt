/*
 * Supplies a fixed log text, built only when the logger invokes this object.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object BandwidthTimestampMessage : () -> String {
    override fun invoke(): String = "The message timestamp is null"
}
