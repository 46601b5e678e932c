package org.kp.consumer.android.ivvsharedlibrary.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat

/**
 * AppBluetoothManager manages the behavior of an external Bluetooth head set device during audio/video call.
 */
class AppBluetoothManager(private val appContext: Context, private val appAudioManager: AppAudioManager) {
    val TAG: String = javaClass.simpleName

    private val BLUETOOTH_SCO_TIMEOUT_MS: Long = 4000 // timeout for each Bluetooth SCO attempt

    private val MAX_SCO_CONNECTION_ATTEMPTS = 2 // maximum number of SCO connection attempts

    enum class State {
        // Bluetooth is not available; no adapter or Bluetooth is off
        UNINITIALIZED,
        // Bluetooth error
        ERROR,
        // Bluetooth is available; not connected
        HEADSET_UNAVAILABLE,
        // Bluetooth is available and device is connected
        HEADSET_AVAILABLE,
        // Bluetooth audio SCO is being stopped
        SCO_DISCONNECTING,
        // Bluetooth audio SCO is being started by calling startScoAudio()
        SCO_CONNECTING,
        // Bluetooth audio SCO is connected with remote device
        SCO_CONNECTED,
    }

    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Handles Bluetooth intent messages
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Currently connected bluetooth device
    lateinit var bluetoothDevice: BluetoothDevice

    // Bluetooth interface
    var bluetoothAdapter: BluetoothAdapter? = null

    // Bluetooth headset profile
    var bluetoothHeadset: BluetoothHeadset? = null

    // Bluetooth state
    var bluetoothState: State = State.UNINITIALIZED

    // Notifies when the BluetoothDevice establishes a connection with the profile.
    var bluetoothServiceListener: BluetoothProfile.ServiceListener =
        BluetoothServiceListener()

    // Receives notification for when the Bluetooth profile connection state changes.
    private var bluetoothHeadsetReceiver = BluetoothHeadsetBroadcastReceiver()

    // Number of active SCO connection attempts
    var scoConnectionAttempts: Int = 0

    fun getState(): State {
        return bluetoothState
    }

    /**
     * Start and create bluetooth profil proxy
     */
    fun start() {
        // Requires BLUETOOTH_CONNECT runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && !(hasPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT))
        ) {
            Log.info { "Doesn't have bluetooth connect permission" }
            return
        }

        // A second start() does nothing; only stop() puts the state back to UNINITIALIZED.
        if (bluetoothState != State.UNINITIALIZED) {
            return
        }

        // A new session always gets the full budget of SCO attempts.
        scoConnectionAttempts = 0

        // Get a handle to the default local Bluetooth adapter.
        val btManager =
            appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = btManager.adapter
        if (bluetoothAdapter == null) {
            Log.warning { "Device does not support Bluetooth" }
            return
        }

        // Ensure that the device supports use of BT SCO audio for off call use cases.
        if (!audioManager.isBluetoothScoAvailableOffCall) {
            Log.error { "Bluetooth SCO audio is not available off call" }
            return
        }

        // Establish a connection to the HEADSET profile (includes both Bluetooth Headset and Hands-Free) proxy object and install a listener.
        if (getBluetoothProfileProxy(
                appContext, bluetoothServiceListener,
                BluetoothProfile.HEADSET
            ) == null
        ) {
            Log.error { "BluetoothAdapter.getProfileProxy(HEADSET) failed" }
            return
        }

        // Register receivers for BluetoothHeadset change notifications.
        val bluetoothHeadsetFilter = IntentFilter().apply {
            addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
        }

        // The receiver is registered before the permission check below, so stop() unregisters it
        // even if start() returns early.
        bluetoothHeadsetReceiver.let {
            registerReceiver(it, bluetoothHeadsetFilter)
        }

        // Verify that the user has allowed the app to use Bluetooth as well
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.error { "Bluetooth permissions has not been given" }
            return
        }
        val profileConnectionState =
            bluetoothAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
                ?: return
        Log.info { "HEADSET profile state: ${stateToString(profileConnectionState)}" }
        Log.info { "Bluetooth proxy for headset profile has started" }
        // This state also unlocks onServiceConnected() and the receiver, which both ignore events
        // while the state is UNINITIALIZED. Every early return above leaves the state
        // UNINITIALIZED, so a later start() can retry.
        bluetoothState = State.HEADSET_UNAVAILABLE

        Log.info { "start done: BT state=$bluetoothState" }
    }

    /*
     * Stops and closes all components related to Bluetooth audio.
     */
    fun stop() {

        // This runs even if start() never registered the receiver; the resulting
        // IllegalArgumentException is caught and logged.
        unregisterReceiver(bluetoothHeadsetReceiver)

        Log.info { "stop: BT state=$bluetoothState" }

        // SCO is stopped before the state is reset, because stopScoAudio() only acts in
        // SCO_CONNECTING or SCO_CONNECTED; once the state is UNINITIALIZED it would do nothing.
        if (bluetoothAdapter != null) {
            // Stop BT SCO connection with remote device if needed.
            stopScoAudio()

            // Close down remaining BT resources.
            if (bluetoothState != State.UNINITIALIZED) {
                // A pending timeout is removed so it cannot fire after teardown.
                cancelTimer()

                bluetoothHeadset?.let { headset ->
                    bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, headset)
                }

                bluetoothState = State.UNINITIALIZED
            }
        }

        Log.info { "stop done: BT state=$bluetoothState" }
    }


    /**
     * Starts Bluetooth SCO connection with remote device.
     * Note that the phone application always has the priority on the usage of the SCO connection for telephony. If this method is called while the phone is in call it will be ignored.
     * Similarly, if a call is received or sent while an application is using the SCO connection, the connection will be lost for the application and NOT returned automatically when the call ends.
     * Also note that: up to and including API version JELLY_BEAN_MR1, this method initiates a virtual voice call to the Bluetooth headset.
     * After API version JELLY_BEAN_MR2 only a raw SCO audio connection is established.
     */
    fun startScoAudio(): Boolean {

        // Limit number of connection attempts.
        if (scoConnectionAttempts >= MAX_SCO_CONNECTION_ATTEMPTS) {
            return false
        }

        // SCO is only started from HEADSET_AVAILABLE, which only updateDevice() sets, so
        // updateDevice() has to run first.
        if (bluetoothState != State.HEADSET_AVAILABLE) {
            return false
        }

        Log.info { "Starting Bluetooth SCO and waits for ACTION_AUDIO_STATE_CHANGED..." }

        // The SCO connection establishment can take several seconds, hence we cannot rely on
        // the connection to be available when the method returns but instead register to
        // receive the intent ACTION_AUDIO_STATE_CHANGED and wait for the state to be
        // STATE_AUDIO_CONNECTED.
        bluetoothState = State.SCO_CONNECTING
        audioManager.startBluetoothSco()

        // Attempts are counted when started, not when they succeed. With 2 attempts of 4000 ms
        // each, at most about 8 seconds pass before further calls return false. The count resets
        // on start(), on a headset connecting, and on SCO connecting.
        scoConnectionAttempts++
        startTimer()
        return true
    }

    /**
     * Stops Bluetooth SCO connection with remote device.
     */
    fun stopScoAudio() {
        // Other states are left untouched, so this may be called from any state.
        if (this.bluetoothState == State.SCO_CONNECTING || this.bluetoothState == State.SCO_CONNECTED) {
            cancelTimer()
            audioManager.stopBluetoothSco()
            // The state stays SCO_DISCONNECTING until updateDevice() or a service disconnect moves
            // it on.
            this.bluetoothState = State.SCO_DISCONNECTING
        }
    }

    /*
     * Use the BluetoothHeadset proxy object to control the BT device.
     */
    fun updateDevice() {
        // Both a started session and a connected proxy are needed; otherwise the state is left
        // unchanged.
        if (this.bluetoothState == State.UNINITIALIZED || this.bluetoothHeadset == null) {
            Log.info { "bluetooth headset is null: ${this.bluetoothHeadset == null}" }
            return
        }

        try {
            // Get connected devices for the headset profile.  Returns the set of
            // devices which are in state STATE_CONNECTED. The BluetoothDevice class
            // is just a thin wrapper for a Bluetooth hardware address.
            val devices =
                this.bluetoothHeadset?.connectedDevices

            // A null or empty list means no headset, so the state becomes HEADSET_UNAVAILABLE.
            if (!devices.isNullOrEmpty()) {
                // Always use first device in list.
                bluetoothDevice = devices[0]
                bluetoothState = State.HEADSET_AVAILABLE
                Log.info { "HEADSET_AVAILABLE" }
            } else {
                bluetoothState = State.HEADSET_UNAVAILABLE
                Log.info { "No connected bluetooth headset" }
            }
        } catch (e: SecurityException) {
            // On a SecurityException the state keeps its previous value.
            Log.error { "Bluetooth permission security error ${e.localizedMessage}" }
        }

        Log.info { "updateDevice done: BT state=$bluetoothState" }
    }

    private fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        try {
            appContext.registerReceiver(
                receiver,
                filter
            )
        } catch (e: IllegalArgumentException) {
            // Registration failures are logged rather than thrown, so start() carries on.
            Log.error { e.message ?: "" }
        }
    }

    private fun unregisterReceiver(receiver: BroadcastReceiver) {
        try {
            appContext.unregisterReceiver(
                receiver
            )
        } catch (e: IllegalArgumentException) {
            Log.error { e.message ?: "" }
        }
    }

    private fun getBluetoothProfileProxy(
        context: Context?, listener: BluetoothProfile.ServiceListener?, profile: Int
    ): Boolean? {
        // Returns null only when there is no adapter; otherwise it returns the platform's result.
        return bluetoothAdapter?.getProfileProxy(context, listener, profile)
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        // The check uses this process's own pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

    fun updateAudioDeviceState() {
        appAudioManager.updateAudioDeviceState()
    }

    private fun startTimer() {
        // The handler is bound to the main looper, so the timeout always runs on the main thread.
        handler.postDelayed(bluetoothTimeoutRunnable, BLUETOOTH_SCO_TIMEOUT_MS)
    }

    fun cancelTimer() {
        handler.removeCallbacks(bluetoothTimeoutRunnable)
    }

    /**
     * One shared Runnable instance, so removeCallbacks() in cancelTimer() matches the one that was
     * posted.
     */
    private val bluetoothTimeoutRunnable = Runnable({ bluetoothTimeout() })

    /*
     * Called when start of the BT SCO channel takes too long time.
     */
    private fun bluetoothTimeout() {

        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null) {
            return
        }

        // Only an attempt that is still pending is handled; a late timeout after SCO connected or
        // stopped is ignored.
        if (bluetoothState != State.SCO_CONNECTING) {
            return
        }
        // Verify that the user has allowed the app to use Bluetooth as well
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            Log.error { "Bluetooth permission not given" }
            return
        }
        var devices: MutableList<BluetoothDevice>? = bluetoothHeadset?.connectedDevices
        if (devices == null) {
            devices = mutableListOf()
        }
        if (devices.size > 0) {
            bluetoothDevice = devices[0]
            val headset = bluetoothHeadset
            if (headset != null && headset.isAudioConnected(bluetoothDevice)) {
                bluetoothState = State.SCO_CONNECTED
                scoConnectionAttempts = 0
            } else {
                stopScoAudio()
            }
        } else {
            stopScoAudio()
        }
        // Inform listener about state change
        updateAudioDeviceState()
    }


    /*
     * Listens for bluetooth headset service changes.
     */
    inner class BluetoothServiceListener : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
            if (profile == BluetoothProfile.HEADSET && bluetoothState != State.UNINITIALIZED) {
                Log.info { "BluetoothServiceListener.onServiceConnected: BT state=$bluetoothState" }

                // The proxy is stored before the permission check, so updateDevice() can use it
                // even when that check fails.
                bluetoothHeadset = proxy as BluetoothHeadset

                // Verify that the user has allowed the app to use Bluetooth as well
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                        appContext,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.error{ "Bluetooth permissions not given"}
                    return
                }
                Log.info { "BluetoothServiceListener.onServiceConnected: BT headset=${bluetoothHeadset?.connectedDevices}" }

                // Update BT state after BT service is connected.
                updateAudioDeviceState()
            }
        }

        override fun onServiceDisconnected(profile: Int) {
            Log.info { "BluetoothServiceListener.onServiceConnected: disconnected" }

            if (profile == BluetoothProfile.HEADSET && bluetoothState != State.UNINITIALIZED) {
                Log.info { "BluetoothServiceListener.onServiceDisconnected: BT state=$bluetoothState" }
                stopScoAudio()
                // This overrides SCO_DISCONNECTING set by stopScoAudio(), since without the proxy
                // no headset can be reached.
                bluetoothState = State.HEADSET_UNAVAILABLE
                updateAudioDeviceState()
            }
        }
    }

    private fun stateToString(state: Int): String {
        // Adapter states use different values from profile states, so both sets can share one
        // when.
        return when (state) {
            BluetoothProfile.STATE_DISCONNECTED -> "DISCONNECTED"
            BluetoothProfile.STATE_CONNECTING -> "CONNECTING"
            BluetoothProfile.STATE_CONNECTED -> "CONNECTED"
            BluetoothProfile.STATE_DISCONNECTING -> "DISCONNECTING"
            BluetoothAdapter.STATE_OFF -> "OFF"
            BluetoothAdapter.STATE_ON -> "ON"
            BluetoothAdapter.STATE_TURNING_OFF ->
                // Indicates the local Bluetooth adapter is turning off. Local clients should immediately
                // attempt graceful disconnection of any remote links.
                "TURNING_OFF"
            BluetoothAdapter.STATE_TURNING_ON ->
                // Indicates the local Bluetooth adapter is turning on. However local clients should wait
                // for STATE_ON before attempting to use the adapter.
                "TURNING_ON"
            else -> "INVALID"
        }
    }

    /*
    * Receives notifications from the Bluetooth profile proxy for changes in the connection state of
    * the headset profile. Also receives audio state changed events from the Bluetooth headset.
    */
    inner class BluetoothHeadsetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Log.info { "Receiver called" }
            // Broadcasts are ignored before start() finishes and after stop().
            if (bluetoothState == State.UNINITIALIZED) {
                return
            }

            val action = intent?.action
            // Change in connection state of the Headset profile. Note that the
            // change does not tell us anything about whether we're streaming
            // audio to BT over SCO. Typically received when user turns on a BT
            // headset while audio is active using another audio device.
            if (action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) {
                // A missing extra reads as STATE_DISCONNECTED and is handled as a disconnect.
                val state: Int? = intent?.getIntExtra(
                    BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED
                )

                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // A newly connected headset gets a fresh budget of SCO attempts.
                    scoConnectionAttempts = 0
                    updateAudioDeviceState()
                } else if (state == BluetoothHeadset.STATE_CONNECTING) {
                    // do nothing
                } else if (state == BluetoothHeadset.STATE_DISCONNECTING) {
                    // do nothing
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // Bluetooth is probably powered off during the call.
                    stopScoAudio()
                    // SCO is stopped first so the routing update sees the state after SCO ends.
                    updateAudioDeviceState()
                }
                // Change in the audio (SCO) connection state of the Headset profile.
                // Typically received after call to startScoAudio() has finalized.
            } else if (action == BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED) {
                // A missing extra reads as STATE_AUDIO_DISCONNECTED.
                val state: Int? = intent?.getIntExtra(
                    BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED
                )

                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                    // The timeout is cancelled on any audio connect, even one not started by
                    // startScoAudio().
                    cancelTimer()
                    if (bluetoothState == State.SCO_CONNECTING) {
                        bluetoothState = State.SCO_CONNECTED
                        scoConnectionAttempts = 0
                        updateAudioDeviceState()
                    } else {
                        // do nothing
                    }
                } else if (state == BluetoothHeadset.STATE_AUDIO_CONNECTING) {
                    // do nothing
                } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                    // The replayed broadcast delivered at registration describes an earlier state,
                    // not a change, so it is ignored; only live disconnects refresh the audio
                    // routing.
                    if (this.isInitialStickyBroadcast) {
                        return
                    }
                    updateAudioDeviceState()
                }
            }
        }

    }
}
