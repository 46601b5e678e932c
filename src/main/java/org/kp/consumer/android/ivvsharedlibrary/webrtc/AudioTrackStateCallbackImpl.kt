package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * To register an instance of this class to the [JavaAudioDeviceModule] to be notified
 * of important state transitions using JavaAudioDeviceModule.AudioTrackStateCallback
 */
internal class AudioTrackStateCallbackImpl : JavaAudioDeviceModule.AudioTrackStateCallback {
    /**
     * Only logs the transition and keeps no state, so repeated calls just add log lines.
     */
    override fun onWebRtcAudioTrackStart() {
        Log.majorInfo(AudioTrackStartMessage)
    }

    /**
     * Passes the shared object, so no message is allocated per call.
     */
    override fun onWebRtcAudioTrackStop() {
        Log.majorInfo(AudioTrackStopMessage)
    }
}
