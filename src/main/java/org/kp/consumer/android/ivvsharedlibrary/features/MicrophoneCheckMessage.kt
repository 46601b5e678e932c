/*
 * Builds the microphone checkbox tap message when invoked, reading the label from the outer
 * listener's fragment resources.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.R

internal class MicrophoneCheckMessage(val outer: MicToggleListener) : () -> String {
     override fun invoke() = "Tap the \"" + outer.videoFragment.resources.getString(R.string.kp_microphone) + "\" checkbox"
}
