// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): the camera source of a video track and the format it delivers.
package org.webrtc;

public class VideoSource extends MediaSource {
    final boolean isScreencast;
    private int width;
    private int height;
    private int fps;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
