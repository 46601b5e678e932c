/*
 * Reacts to the camera checkbox. It logs the tap, stores the checked state on the fragment and
 * passes it to the peer connection client. It restarts the video source when needed and shows or
 * hides the camera-off image. Then it records whether video was turned off by hand and resets the
 * fadeout handling. The view lookup uses requireView, so it throws if the fragment has no view.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageView

import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.Log

       internal class VideoToggleListener(internal val videoFragment: VideoFragment) : OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                Log.step(VideoToggleMessage(this))

                videoFragment.isVideoOn = isChecked
                videoFragment.peerConnectionClient?.setVideoEnabled(videoFragment.isVideoOn)
                // Restart the camera source when video comes back after the user turned it off
                if (videoFragment.isVideoOn && videoFragment.isManuallyVideoTurnedOff) {
                    videoFragment.peerConnectionClient?.startVideoSource()
                }
    
                if (videoFragment.isVideoOn) {
                   // INVISIBLE hides the camera-off image but keeps its layout space.
                   videoFragment.requireView().findViewById<ImageView>(R.id.camera_off).visibility=View.INVISIBLE
               } else {
                    videoFragment.requireView().findViewById<ImageView>(R.id.camera_off).visibility = View.VISIBLE
                }
                videoFragment.isManuallyVideoTurnedOff = !videoFragment.isVideoOn
                videoFragment.toggleFadeoutHandler()
            }
        }
