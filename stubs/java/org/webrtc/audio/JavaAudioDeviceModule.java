// Stand-in for WebRTC (org.webrtc.audio; the served AAR needs its native engine, which cannot
// load on the JVM): the Java audio device module with its settings and callbacks. It records
// and plays nothing (there is no media engine); it reports recording and playout as started
// while a connection uses it.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public interface AudioRecordStateCallback {
        void onWebRtcAudioRecordStart();

        void onWebRtcAudioRecordStop();
    }

    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final JavaAudioDeviceModule module = new JavaAudioDeviceModule();

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            module.hardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            module.hardwareNoiseSuppressor = use;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            module.recordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            module.trackErrorCallback = callback;
            return this;
        }

        public Builder setAudioRecordStateCallback(AudioRecordStateCallback callback) {
            module.recordStateCallback = callback;
            return this;
        }

        public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
            module.trackStateCallback = callback;
            return this;
        }

        public AudioDeviceModule createAudioDeviceModule() {
            return module;
        }
    }

    private boolean hardwareAcousticEchoCanceler;
    private boolean hardwareNoiseSuppressor;
    private AudioRecordErrorCallback recordErrorCallback;
    private AudioTrackErrorCallback trackErrorCallback;
    private AudioRecordStateCallback recordStateCallback;
    private AudioTrackStateCallback trackStateCallback;
    private int users;

    /** A connection starts using the module: recording and playout start with the first one. */
    public synchronized void start() {
        if (users++ == 0) {
            if (recordStateCallback != null) recordStateCallback.onWebRtcAudioRecordStart();
            if (trackStateCallback != null) trackStateCallback.onWebRtcAudioTrackStart();
        }
    }

    /** A connection stops using the module: recording and playout stop with the last one. */
    public synchronized void stop() {
        if (users > 0 && --users == 0) {
            if (recordStateCallback != null) recordStateCallback.onWebRtcAudioRecordStop();
            if (trackStateCallback != null) trackStateCallback.onWebRtcAudioTrackStop();
        }
    }

    @Override
    public void release() {
    }
}
