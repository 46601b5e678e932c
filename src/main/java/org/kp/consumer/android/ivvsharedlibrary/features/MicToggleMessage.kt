/*
 * Builds the microphone tap log line from the fragment's string resource each time it is invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.R

internal class MicToggleMessage(private val listener: MicToggleListener) : () -> String {
    override fun invoke(): String =
        "Tap the \"${listener.videoFragment.getString(R.string.kp_microphone)}\" checkbox"
}
