// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): receives the legacy statistics reports of a peer connection.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
