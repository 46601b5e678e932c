/*
 * Reads AppAudioManager's available and current devices and reflects them in the call screen's
 * views, which it finds by id. showAudioContentLayout refreshes the route rows, reveals the
 * chooser, and hides the tabs, video views and top bar from accessibility services. It then
 * updates the control icon. Nothing here restores that accessibility state; that is left to the
 * caller that closes the chooser.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.visit

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.AppAudioManager

/**
 * The call screen's audio route chooser (speaker, wired headset, Bluetooth) and the icon of the
 * audio control that opens it.
 */
object AudioDeviceUtil {

    fun showAudioContentLayout(view: View?, resources: Resources, audioManager: AppAudioManager) {
        view ?: return
        // The rows are refreshed before the layout becomes visible, so the chooser never shows a
        // stale set of routes.
        updateAudioChangeContent(view, audioManager)
        view.findViewById<View>(R.id.audio_content_layout).visibility = View.VISIBLE
        AccessibilityUtil.setAccessibilityForTabs(view, false)
        AccessibilityUtil.setAccessibilityForVideoViews(view, false)
        view.findViewById<AppBarLayout>(R.id.video_topbar_layout).importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        updateAudioControlIcon(view, resources, audioManager.currentAudioDevice)
    }

    fun updateAudioControlIcon(view: View, resources: Resources, device: AppAudioManager.AudioDevice?) {
        val control = view.findViewById<ImageView>(R.id.audio_control) ?: return
        // Bluetooth and wired headset get their own icon and description. Any other device,
        // including SPEAKER_PHONE and null, falls through to the speaker icon.
        val (icon, description) = when (device) {
            AppAudioManager.AudioDevice.BLUETOOTH -> R.drawable.audio_bluetooth to R.string.kp_audio_bluetooth
            AppAudioManager.AudioDevice.WIRED_HEADSET -> R.drawable.audio_headset to R.string.kp_audio_headset
            else -> R.drawable.audio_speaker to R.string.kp_audio_speaker
        }
        control.setImageResource(icon)
        control.contentDescription = resources.getString(description)
    }

    /**
     * Shows a row for each route the device offers now; the current one is marked selected.
     */
    fun updateAudioChangeContent(view: View, audioManager: AppAudioManager) {
        val available = audioManager.availableAudioDevices
        // Maps each row id to the device it stands for; a row id not found in this view is skipped
        // by the safe call.
        val rows = mapOf(
            R.id.speaker_audio to AppAudioManager.AudioDevice.SPEAKER_PHONE,
            R.id.wired_headset_audio to AppAudioManager.AudioDevice.WIRED_HEADSET,
            R.id.bluetooth_audio to AppAudioManager.AudioDevice.BLUETOOTH
        )
        rows.forEach { (id, device) ->
            view.findViewById<View>(id)?.apply {
                // For example, if Bluetooth and speaker are available and Bluetooth is current,
                // the wired-headset row is hidden and only the Bluetooth row is selected.
                visibility = if (device in available) View.VISIBLE else View.GONE
                isSelected = device == audioManager.currentAudioDevice
            }
        }
    }
}
