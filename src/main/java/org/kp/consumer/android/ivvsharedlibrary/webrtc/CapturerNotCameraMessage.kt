/*
 * Log text for a camera switch that is skipped because the capturer is not a camera.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private data object CapturerNotCameraMessage : () -> String {
    override fun invoke(): String {
        return "Will not switch camera, video caputurer is not a camera"
    }
}
