/*
 * Reacts to the microphone checkbox. It logs the tap and stores the checked state on the fragment.
 * It passes that state to the peer connection client and keeps the manual mute flag as its
 * inverse. Then it resets the fragment's fadeout handling.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener

import org.kp.consumer.android.ivvsharedlibrary.util.Log

       internal class MicToggleListener(internal val videoFragment: VideoFragment) : OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                Log.step(MicToggleMessage(this))

                videoFragment.isMicOn = isChecked
                // With no peer connection client, audio is left alone, but the fragment flags
                // below still change.
                videoFragment.peerConnectionClient?.setAudioEnabled(videoFragment.isMicOn)
                videoFragment.isManuallyMicMuted = !videoFragment.isMicOn
                videoFragment.toggleFadeoutHandler()
            }
        }
