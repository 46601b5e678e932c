/*
 * Runs a countdown inside a started service and broadcasts the remaining whole seconds to any
 * receiver registered for COUNT_DOWN_TIMER_RECEIVER. onStartCommand reads the duration in
 * milliseconds and starts the timer, and each half-second tick and the finish send the current
 * counter. If the app's task is removed, the remaining seconds and the current time are handed to
 * KPSecurity for saving before the timer is cancelled.
 */
package org.kp.kpsecurity.fingerprint.service

import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder

import org.kp.kpsecurity.KPSecurity
import org.kp.kpsecurity.KPSecurityLog

class CountDownTimerService : Service() {
    private var counter: Int = 0
    private var mCounter: CountDownTimer? = null
    var intent: Intent? = null

    fun countDownTimer(timer: Long){
        mCounter = object : CountDownTimer(timer, 500) {
            override fun onTick(millisUnitlFinished: Long) {
                // Truncates to whole seconds, so 29999 ms left gives 29, and several ticks within
                // the same second broadcast the same value.
                counter = (millisUnitlFinished / 1000).toInt()
                broadcastCounter(counter)
            }

            override fun onFinish() {
                // Sends the last tick's value again rather than zero, because counter is not reset
                // here.
                broadcastCounter(counter)
            }
        }
        (mCounter as CountDownTimer).start()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        try {
            // The duration is read from the extra keyed by ACTION_START, and it defaults to 1 ms
            // when that extra is absent.
            val timer: Long = intent.getLongExtra(ACTION_START, 1L)
            countDownTimer(timer)
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to start CountDownTimerService"+KPSecurityLog.getStackTraceString(e))
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopSelf()
        mCounter!!.cancel()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun broadcastCounter(counter: Int) {
        try {
            intent = Intent(COUNT_DOWN_TIMER_RECEIVER).putExtra(COUNT_DOWN_TIMER, counter)
            sendBroadcast(intent)
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Exception in broadcast reciever"+ KPSecurityLog.getStackTraceString(e))
        }
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        this.stopSelf()
        val startTime: Long = System.currentTimeMillis()
        val endTime: Int = counter
        KPSecurity.saveCountDownServiceInfo(startTime, endTime, applicationContext)
        mCounter!!.cancel()
    }

    companion object {
        const val ACTION_START: String =
            "org.kp.kpsecurity.fingerprint.service.CountDownTimerService.ACTION_START"
        const val COUNT_DOWN_TIMER: String =
            "org.kp.kpsecurity.fingerprint.service.CountDownTimerService.COUNT_DOWN_TIMER"
        const val COUNT_DOWN_TIMER_RECEIVER = "org.kp.kpsecurity.fingerprint.service.receiver"
        const val TAG = "CountDownTimerService"
    }

}
