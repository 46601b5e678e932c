// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): the cameras the system's camera service lists, with their facing and output sizes. The
// capturers it creates open no camera device: they keep the capture state only.
package org.webrtc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Camera2Enumerator implements CameraEnumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // The eventsHandler is ignored; WebRTC's capturer reports camera opening, errors and first
        // frames to it.
        return new Capturer(this, deviceName);
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
        try {
            StreamConfigurationMap map = cameraManager.getCameraCharacteristics(deviceName)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
            if (sizes != null) {
                // Each format holds only width and height; WebRTC also gives it the frame-rate
                // range it reads from the camera's characteristics.
                for (Size size : sizes) formats.add(new CameraEnumerationAndroid.CaptureFormat(size.getWidth(), size.getHeight()));
            }
        } catch (CameraAccessException e) {
            // no formats
        }
        return formats;
    }

    private static final class Capturer implements CameraVideoCapturer {
        private final Camera2Enumerator enumerator;
        private String deviceName;
        private boolean capturing;

        Capturer(Camera2Enumerator enumerator, String deviceName) {
            this.enumerator = enumerator;
            this.deviceName = deviceName;
        }

        /**
         * The helper, context and observer are ignored, so no frames ever reach the
         * CapturerObserver; WebRTC's capturer opens the camera here and in startCapture and
         * delivers frames to the observer.
         */
        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            capturing = true;
        }

        @Override
        public void stopCapture() {
            capturing = false;
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            List<String> names = Arrays.asList(enumerator.getDeviceNames());
            if (names.size() < 2) {
                if (handler != null) handler.onCameraSwitchError("No camera to switch to");
                return;
            }
            // Same order as WebRTC (next name in the list, wrapping), but the switch is done at
            // once, with no camera reopened and the handler called on the caller's thread.
            deviceName = names.get((names.indexOf(deviceName) + 1) % names.size());
            if (handler != null) handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
        }
    }
}
