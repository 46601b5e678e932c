// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): receives the frames a capturer produces.
package org.webrtc;

public interface CapturerObserver {
}
