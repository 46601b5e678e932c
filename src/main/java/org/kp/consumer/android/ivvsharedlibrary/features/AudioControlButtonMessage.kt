/*
 * Supplies a fixed log line about tapping the audio control button.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object AudioControlButtonMessage : () -> String {
    override fun invoke(): String =
        "Tap the \"audio control\" button to launch other audio options"
}
