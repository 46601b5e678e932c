// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): chooses the video decoders a connection accepts.
package org.webrtc;

public interface VideoDecoderFactory {
}
