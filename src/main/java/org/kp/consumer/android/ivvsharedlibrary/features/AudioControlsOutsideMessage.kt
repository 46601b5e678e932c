/*
 * Supplies a fixed log line about tapping outside the audio controls.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object AudioControlsOutsideMessage : () -> String {
    override fun invoke(): String = "Tap \"outside the audio controls contents\""
}
