// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): a video frame (no frames are produced here: there is no media engine).
package org.webrtc;

public class VideoFrame {
}
