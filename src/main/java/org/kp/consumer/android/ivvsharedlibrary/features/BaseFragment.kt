/*
 * Shared base for video-visit fragments that groups WebRTC and UI helpers. It shows snackbars over
 * the fullscreen video view, starts an audio manager whose device-change callback refreshes
 * whichever audio controls are visible, and picks a camera capturer, preferring front-facing
 * devices. It also builds peer connection parameters from a capture format, rewrites SDP text, and
 * reports denied camera and microphone permissions to the event handler. showSnack and the audio
 * callback read the fragment's view with !!, so they expect the view to exist when they run.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.features.visit.AudioDeviceUtil
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager
import org.kp.consumer.android.ivvsharedlibrary.util.BlueTrinagleEnums
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.CameraEnumerator
import org.webrtc.Logging
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

open class BaseFragment : Fragment() {

    /**
     * The color argument is a color resource id, resolved against the current context before it
     * tints the snackbar.
     */
    fun showSnack(text: String, color:Int) {

        // The snackbar is anchored to the fullscreen video view, so the layout must contain
        // R.id.fullscreen_video_view or findViewById returns null.
        val snackbar: Snackbar = Snackbar.make(
            view!!.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view),
            text,
            Snackbar.LENGTH_LONG
        )

        val snackbarView = snackbar.view

        val snackTextView =
            snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView

        // Allows longer messages to wrap to three lines before the text is cut off.
        snackTextView.maxLines = 3

        snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), color))
        snackbar.show()
    }

    /**
     * Creates and starts an audio manager and returns it to the caller. Each device change is
     * logged, and the audio UI is refreshed from the manager's current device.
     */
    fun startAudioManager(): AppAudioManager {
        val audioManager: AppAudioManager = AppAudioManager.create(requireContext())
        audioManager.start(object : AppAudioManager.AudioManagerEvents {
            override fun onAudioDeviceChanged(
                selectedAudioDevice: AppAudioManager.AudioDevice?,
                availableAudioDevices: Set<AppAudioManager.AudioDevice>
            ) {
                Log.info({ "Audio Manager Event: Selected Audio Device - ${selectedAudioDevice?.name}" })
                val audioControl: ImageView? = view!!.findViewById<ImageView?>(R.id.audio_control)
                // The icon and the device-choice content are each refreshed only when that view is
                // present and visible, so hidden controls are left untouched.
                if (audioControl != null && audioControl.visibility == View.VISIBLE) {
                    AudioDeviceUtil.updateAudioControlIcon(view!!, resources, audioManager.currentAudioDevice)
                }
                val audioComntent = view!!.findViewById<View?>(R.id.audio_content_layout)
                if (audioComntent != null && audioComntent.visibility == View.VISIBLE) {
                    AudioDeviceUtil.updateAudioChangeContent(view!!, audioManager)
                }
            }
        })
        return audioManager
    }

    /**
     * Makes two passes over the enumerator's devices: front-facing cameras first, then all the
     * others. It returns the first capturer that is created.
     */
    fun createCameraCapturer(enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames
        var captureFormat: CameraEnumerationAndroid.CaptureFormat? = null
        // First, try to find front facing camera
        Logging.d(VideoFragment.TAG, "Looking for front facing cameras.")
        try {
            for (deviceName in deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    Logging.d(
                        VideoFragment.TAG,
                        "Creating front facing camera capturer."
                    )
                    // No camera event handler is passed to the capturer.
                    val videoCapturer = enumerator.createCapturer(deviceName, null)
                    captureFormat = enumerator.getSupportedFormats(deviceName).toMutableList()
                        .maxByOrNull {
                            it.width
                        }

                    Log.info({ "width: ${captureFormat?.width} height ${captureFormat?.height}" })
                    // A null capturer does not end the search; the loop moves on to the next
                    // device.
                    if (videoCapturer != null) {
                        return videoCapturer
                    }
                }
            }
            // Front facing camera not found, try something else
            Logging.d(VideoFragment.TAG, "Looking for other cameras.")
            // This pass is reached only if no front-facing device produced a capturer.
            for (deviceName in deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    Logging.d(
                        VideoFragment.TAG,
                        "Creating other camera capturer."
                    )
                    val videoCapturer1 = enumerator.createCapturer(deviceName, null)
                    val max =
                        enumerator.getSupportedFormats(deviceName).toMutableList().maxOfOrNull { it.width }

                    captureFormat = enumerator.getSupportedFormats(deviceName).toMutableList()
                        .maxByOrNull {
                            it.width
                        }

                    if (videoCapturer1 != null) {
                        return videoCapturer1
                    }
                }
            }
        }catch (ex:Exception){
            Log.error({"could no create video capturer"})
            Log.error({ex.stackTrace.toString()})
        }

        // Also reached when there are no devices, or when every createCapturer call returned null.
        return null
    }

    fun createPeerConnectionParameters(captureFormat: CameraEnumerationAndroid.CaptureFormat?): PeerConnectionClient.PeerConnectionParameters {
        val dataChannelParameters =
            PeerConnectionClient.DataChannelParameters(true, -1, -1, "", false, -1)
        // A null capture format yields a width and height of 0. The video codec is VP8 and the
        // audio codec is opus.
        return PeerConnectionClient.PeerConnectionParameters(
            true,
            false,
            false, captureFormat?.width ?: 0, captureFormat?.height ?: 0, 0, 0,
            "VP8", true, false, 0, "opus", false,
            false, false, false, false, false, false, false, false, dataChannelParameters
        )
    }

    /**
     * Forwards each frame to a target that can be swapped at runtime, and drops frames while no
     * target is set.
     */
    class ProxyVideoSink : VideoSink {
        private var _target: VideoSink? = null

        val target: VideoSink?
            get() {
                return _target
            }

        /**
         * onFrame and setTarget synchronize on the same sink, so a target swap cannot happen while
         * a frame is being delivered.
         */
        @Synchronized
        override fun onFrame(frame: VideoFrame) {
            target?.run {
                onFrame(frame)
            } ?: Logging.d(
                VideoFragment.TAG,
                "Dropping frame in proxy because target is null."
            )
        }

        @Synchronized
        fun setTarget(target: VideoSink) {
            _target = target
        }
    }

    /**
     * Splits the SDP on CRLF and, after every line containing b=TIAS, inserts an a=content:slides
     * line. For example, "v=0\r\nb=TIAS:64000\r\n" becomes
     * "v=0\r\nb=TIAS:64000\r\na=content:slides\r\n".
     */
    fun parseSDP(sdp: String): String {
        val tempDLeets: MutableList<String> = ArrayList()
        tempDLeets.addAll(sdp.split("\r\n").toMutableList())
        val s = StringBuilder()
        for (i in tempDLeets.indices) {
            if (tempDLeets[i].contains("b=TIAS")) {
                s.append(tempDLeets[i] + "\r\n" + "a=content:slides" + "\r\n")
            } else {
                s.append(tempDLeets[i] + "\r\n")
            }
        }
        Log.info({s.toString()})
        // Splitting text that ends in CRLF leaves an empty last element, which adds an extra CRLF.
        // trim removes the trailing whitespace, and exactly one CRLF is then added back.
        return s.toString().trim() + "\r\n"
    }

    /**
     * The flag is inverted: "true" is sent when the permission was denied. Nothing is sent if
     * vvEventHandler is null.
     */
    fun trackCameraPermissionInBlueTriangle(isGranted: Boolean) {
        VVSessionController.vvEventHandler?.trackEventsWithString(
            BlueTrinagleEnums.browserPermisionIsMediaDenied.toString(),
            if (isGranted.not()) "true" else "false"
        )
    }

    fun trackAudioPermissionInBlueTriangle(isGranted: Boolean) {
        VVSessionController.vvEventHandler?.trackEventsWithString(
            BlueTrinagleEnums.browserPermisionIsSpeakerDenied.toString(),
            if (isGranted.not()) "true" else "false"
        )
    }

    /**
     * Only CAMERA and RECORD_AUDIO entries are reported, each as denied; other permissions are
     * ignored, and duplicate entries report more than once.
     */
    fun trackMissingPermissionsInBlueTriangle(missingPermissions:Array<String>){
        missingPermissions.forEach {
            when(it){
                Manifest.permission.CAMERA ->{
                    trackCameraPermissionInBlueTriangle(false)
                }
                Manifest.permission.RECORD_AUDIO ->{
                    trackAudioPermissionInBlueTriangle(false)
                }
            }
        }

    }

}
