/*
 * Supplies the fixed log text for a tap on presentation_screen_orientation.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

object PresentationOrientationMessage : () -> String {
     override fun invoke() = "Tap the \"presentation_screen_orientation\" button"
}
