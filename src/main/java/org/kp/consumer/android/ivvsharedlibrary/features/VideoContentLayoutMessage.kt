/*
 * Supplies the fixed log text for a tap on video_content_layout.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

object VideoContentLayoutMessage : () -> String {
     override fun invoke() = "Tap the \"video_content_layout\" button"
}
