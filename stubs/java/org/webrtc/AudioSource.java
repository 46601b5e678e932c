// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): the microphone source of an audio track.
package org.webrtc;

public class AudioSource extends MediaSource {
}
