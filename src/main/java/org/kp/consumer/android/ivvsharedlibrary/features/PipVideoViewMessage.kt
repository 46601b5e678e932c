/*
 * Supplies the fixed log text for a tap on pip_video_view.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

object PipVideoViewMessage : () -> String {
     override fun invoke() = "Tap the \"pip_video_view\" button"
}
