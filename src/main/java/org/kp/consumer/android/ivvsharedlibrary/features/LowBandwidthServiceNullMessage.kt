/*
 * Supplies a fixed log line reporting that a service is null.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object LowBandwidthServiceNullMessage : () -> String {
    override fun invoke(): String = "service is null"
}
