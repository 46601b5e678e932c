// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): a source of video frames (a camera).
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    boolean isScreencast();
}
