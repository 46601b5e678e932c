/*
 * Wraps the device's default proximity sensor. start resolves the sensor and registers this
 * listener, and stop unregisters it. Each reading sets a near/far flag and then runs the callback.
 * sensorReportsNearState returns the last flag, which stays false until the first reading arrives.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class AppProximitySensor(val context: Context, var onSensorStateListener: Runnable) : SensorEventListener {

    var proximitySensor: Sensor? = null
    val TAG = javaClass.simpleName
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    var lastStateReportIsNear = false

    fun start(): Boolean {
        if (!initDefaultSensor()) {
            // The device has no proximity sensor, so no listener is registered.
            return false
        } else {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
            return true
        }
    }

    fun stop() {
        if (proximitySensor == null) {
            return
        }
        sensorManager.unregisterListener(this, proximitySensor)
    }

    fun sensorReportsNearState(): Boolean {
        return lastStateReportIsNear
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            Log.error({ "The values returned by this sensor cannot be trusted" })
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // A reading is near when the distance is below the maximum range. For example, with a
        // range of 5.0, a reading of 0.0 is near and 5.0 is far. The !! holds because readings
        // only arrive after start has set the sensor.
        when {
            (event.values[0] < proximitySensor!!.maximumRange) -> {
                Log.info({ "Proximity sensor => NEAR state" })
                lastStateReportIsNear = true
            }
            else -> {
                Log.info({ "Proximity sensor => FAR state" })
                lastStateReportIsNear = false
            }
        }
        onSensorStateListener?.run()
    }

    fun initDefaultSensor(): Boolean {
        // The sensor is cached, so repeated start calls reuse the first lookup.
        if (proximitySensor != null) {
            return true
        }
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        if (proximitySensor == null) {
            return false
        }
        return true
    }
}
