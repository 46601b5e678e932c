package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * To register an instance of this class to the [JavaAudioDeviceModule] to be notified
 * of important state transitions using JavaAudioDeviceModule.AudioRecordStateCallback
 */
internal class AudioRecordStateCallbackImpl : JavaAudioDeviceModule.AudioRecordStateCallback {
    /**
     * Only logs the transition and keeps no state, so repeated calls just add log lines.
     */
    override fun onWebRtcAudioRecordStart() {
        Log.majorInfo(AudioRecordStartMessage)
    }

    /**
     * Passes the shared object, so no message is allocated per call.
     */
    override fun onWebRtcAudioRecordStop() {
        Log.majorInfo(AudioRecordStopMessage)
    }
}
