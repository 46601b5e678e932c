/*
 * Log text for a new capture format; a width of 1280, a height of 720 and a framerate of 30 give
 * "changeCaptureFormat: 1280x720@30".
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class ChangeCaptureFormatMessage(private val width: Int, private val height: Int, private val framerate: Int) : () -> String {
    override fun invoke() =
        "changeCaptureFormat: ${width}x${height}@$framerate"
}
