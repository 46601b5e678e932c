/*
 * Builds the camera tap log line from the fragment's string resource each time it is invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.R

internal class VideoToggleMessage(private val listener: VideoToggleListener) : () -> String {
    override fun invoke(): String =
        "Tap the \"${listener.videoFragment.getString(R.string.kp_camera)}\" checkbox"
}
