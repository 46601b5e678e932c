// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): the hardware-assisted VideoDecoder factory.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
