// Stand-in for WebRTC (org.webrtc.audio; the served AAR needs its native engine, which cannot
// load on the JVM): the audio device module that records and plays call audio.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
