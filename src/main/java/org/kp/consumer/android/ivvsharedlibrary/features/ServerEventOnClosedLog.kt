/*
 * Fixed log text marking onClosed, with nothing after the marker.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object ServerEventOnClosedLog : () -> String {
    override fun invoke(): String = "onClosed::"
}
