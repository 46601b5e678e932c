/*
 * Logs the flip-camera tap and asks the peer connection client to switch cameras. When
 * peerConnectionClient is null, the tap only logs.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class FlipCameraClickListener(private val videoFragment: VideoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Log.step { "Tap the \"" + videoFragment.resources.getString(R.string.kp_flip_camera) + "\" button" }
        Log.info { "Switch Camera" }
        videoFragment.peerConnectionClient?.switchCamera()
    }
}
