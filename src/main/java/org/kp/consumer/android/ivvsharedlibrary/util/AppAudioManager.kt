/*
 * Wraps AudioManager for the length of a call. start saves the system's mode, speaker and
 * microphone mute settings, switches to communication mode and listens for headset plugs, and stop
 * puts the saved settings back. Every trigger (a plug broadcast, startBluetooth, a user choice)
 * ends in updateAudioDeviceState, which rebuilds the device set, routes audio and calls
 * onAudioDeviceChanged. The Bluetooth helper is built with this instance and is stopped in stop.
 * updateAudioDeviceState does nothing until start has run.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

/**
 * Audio routing for a call: speaker phone, earpiece, wired headset or Bluetooth headset. Keeps
 * the device set up to date from the system (headset plug, Bluetooth state) and reports changes
 * through AudioManagerEvents.
 */
class AppAudioManager private constructor(private val context: Context) {

    /**
     * updateAudioDeviceState never selects NONE. A user choice of NONE is never in the device set,
     * so the default order below applies.
     */
    enum class AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    interface AudioManagerEvents {
        fun onAudioDeviceChanged(selectedAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>)
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val bluetoothManager = AppBluetoothManager(context, this)
    private var events: AudioManagerEvents? = null
    private var started = false
    /**
     * Written by start and restored by stop; it holds MODE_INVALID only until the first start.
     */
    private var savedMode = AudioManager.MODE_INVALID
    private var savedSpeakerphoneOn = false
    private var savedMicrophoneMute = false
    /**
     * Set from the output device list in start, then from each plug broadcast. It decides between
     * a wired headset and the speaker/earpiece pair.
     */
    private var hasWiredHeadset = false
    /**
     * stop does not clear it, so a later start still prefers this device whenever it is available.
     */
    private var userSelectedAudioDevice = AudioDevice.NONE

    var currentAudioDevice: AudioDevice = AudioDevice.NONE
        private set

    var availableAudioDevices: Set<AudioDevice> = emptySet()
        private set

    /**
     * A plugged headset sends "state" 1; a missing extra reads as 0, unplugged. Headset plug is a
     * sticky broadcast, so registering also delivers the current state once.
     */
    private val wiredHeadsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1
            updateAudioDeviceState()
        }
    }

    /**
     * A second start before stop is ignored, so the saved values are not replaced by the call's
     * own settings.
     */
    fun start(audioManagerEvents: AudioManagerEvents) {
        if (started) return
        started = true
        events = audioManagerEvents
        savedMode = audioManager.mode
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        savedMicrophoneMute = audioManager.isMicrophoneMute
        hasWiredHeadset = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES }
        // The saved values are read above, before these writes, so stop can restore the state from
        // before the call.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isMicrophoneMute = false
        context.registerReceiver(wiredHeadsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        // reported from the main looper, as the later changes are: the caller's screen is built by then
        Handler(Looper.getMainLooper()).post { updateAudioDeviceState() }
    }

    /**
     * Returns early when not started, so an extra stop does nothing. A failed unregister is logged
     * and does not stop the rest of the teardown.
     */
    fun stop() {
        if (!started) return
        started = false
        try {
            context.unregisterReceiver(wiredHeadsetReceiver)
        } catch (e: IllegalArgumentException) {
            Log.error { e.message ?: "" }
        }
        // Bluetooth is stopped before speaker, mute and mode are restored. Clearing events means
        // no change is reported after stop.
        bluetoothManager.stop()
        audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
        audioManager.isMicrophoneMute = savedMicrophoneMute
        audioManager.mode = savedMode
        events = null
        currentAudioDevice = AudioDevice.NONE
        availableAudioDevices = emptySet()
    }

    /**
     * Starts looking for a Bluetooth headset (needs the Bluetooth permission, asked with the
     * media permissions).
     */
    fun startBluetooth() {
        bluetoothManager.start()
        updateAudioDeviceState()
    }

    fun changeUserSelectedAudioDevice(device: AudioDevice) {
        userSelectedAudioDevice = device
        updateAudioDeviceState()
    }

    /**
     * The microphone and the voice-call stream are muted together; unMuteAll reverses both.
     */
    fun muteAll() {
        audioManager.isMicrophoneMute = true
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_MUTE, 0)
    }

    fun unMuteAll() {
        audioManager.isMicrophoneMute = false
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_UNMUTE, 0)
    }

    /**
     * Recomputes the available devices and picks one: the user's choice when it is available,
     * else Bluetooth, then a wired headset, then the speaker phone.
     */
    fun updateAudioDeviceState() {
        // Example: Bluetooth headset available, no wired headset, user chose EARPIECE. The set is
        // {BLUETOOTH, SPEAKER_PHONE, EARPIECE} and EARPIECE wins. If the user choice were NONE,
        // BLUETOOTH would win and SCO would start.
        if (!started) return
        // Bluetooth state is refreshed first so that the set built below matches it.
        bluetoothManager.updateDevice()
        val bluetoothState = bluetoothManager.getState()
        val devices = mutableSetOf<AudioDevice>()
        if (bluetoothState == AppBluetoothManager.State.HEADSET_AVAILABLE ||
            bluetoothState == AppBluetoothManager.State.SCO_CONNECTING ||
            bluetoothState == AppBluetoothManager.State.SCO_CONNECTED
        ) {
            devices.add(AudioDevice.BLUETOOTH)
        }
        // A wired headset replaces both speaker and earpiece in the set, so EARPIECE is only ever
        // picked by the user and only without a headset.
        if (hasWiredHeadset) {
            devices.add(AudioDevice.WIRED_HEADSET)
        } else {
            devices.add(AudioDevice.SPEAKER_PHONE)
            devices.add(AudioDevice.EARPIECE)
        }
        val selected = when {
            userSelectedAudioDevice in devices -> userSelectedAudioDevice
            AudioDevice.BLUETOOTH in devices -> AudioDevice.BLUETOOTH
            hasWiredHeadset -> AudioDevice.WIRED_HEADSET
            else -> AudioDevice.SPEAKER_PHONE
        }
        // SCO starts only from HEADSET_AVAILABLE, so repeat passes while it is connecting or
        // connected do not restart it. Any other choice tears down a live or pending SCO link.
        if (selected == AudioDevice.BLUETOOTH) {
            if (bluetoothState == AppBluetoothManager.State.HEADSET_AVAILABLE) bluetoothManager.startScoAudio()
        } else if (bluetoothState == AppBluetoothManager.State.SCO_CONNECTED ||
            bluetoothState == AppBluetoothManager.State.SCO_CONNECTING
        ) {
            bluetoothManager.stopScoAudio()
        }
        // Applied on every pass, even when nothing else has changed.
        audioManager.isSpeakerphoneOn = selected == AudioDevice.SPEAKER_PHONE
        // Listeners hear only real changes: the same device with the same set gives no callback.
        if (selected != currentAudioDevice || devices != availableAudioDevices) {
            currentAudioDevice = selected
            availableAudioDevices = devices
            Log.info { "audio device: $selected of $devices" }
            events?.onAudioDeviceChanged(currentAudioDevice, availableAudioDevices)
        }
    }

    companion object {
        fun create(context: Context): AppAudioManager = AppAudioManager(context)
    }
}
