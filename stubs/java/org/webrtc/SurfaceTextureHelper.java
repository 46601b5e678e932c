// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): the capture thread and texture a camera delivers frames into.
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }
}
