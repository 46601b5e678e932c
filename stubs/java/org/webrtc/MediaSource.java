// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): a source of media for tracks.
package org.webrtc;

public class MediaSource {
    public void dispose() {
    }
}
