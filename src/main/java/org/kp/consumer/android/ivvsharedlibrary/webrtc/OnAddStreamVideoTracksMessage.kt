/*
 * Builds log text from the stream's videoTracks list as a string, appended with no space before
 * it.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.MediaStream

internal class OnAddStreamVideoTracksMessage(private val stream: MediaStream) : () -> String {
    override fun invoke(): String {
        return "onAddStream videoTracks" + stream.videoTracks
    }

}
