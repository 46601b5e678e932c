/*
 * Supplies the fixed log text for a tap on fullscreen_video_view.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

object FullscreenVideoViewMessage : () -> String {
     override fun invoke() = "Tap the \"fullscreen_video_view\" button"
}
