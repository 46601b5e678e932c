/*
 * Supplies a fixed log line saying the hold message is displaying.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object HoldMessageDisplayingMessage : () -> String {
    override fun invoke(): String = "hold message is displaying"
}
