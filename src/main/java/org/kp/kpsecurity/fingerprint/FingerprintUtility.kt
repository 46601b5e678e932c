package org.kp.kpsecurity.fingerprint

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import org.kp.kpsecurity.KPSecurity
import org.kp.kpsecurity.fingerprint.service.CountDownTimerService

/**
 * Helper class to work with Count down timer service internally
 */
object FingerprintUtility {

    /**
     * Method to calculate the remaining countdown time after fingerprint failure
     * @param activity Activity used as context
     * @return stored countdown minus the seconds passed since it was saved, in milliseconds
     */
    fun calculatePassedTime(activity: Activity): Long {
        val currentTimeInMillis = System.currentTimeMillis()
        val previousTimeInMillis = KPSecurity.getTimeForCountDownService(activity)
        // Integer division truncates to whole seconds elapsed.
        val differenceInMillis = (currentTimeInMillis - previousTimeInMillis) / 1000
        // Elapsed time is used in full. Example: 90,000 s elapsed counts as 90,000 s.
        val passedTimeInSecs = differenceInMillis
        // The result is in milliseconds. Example: a stored counter of 60 s with 20 s passed gives
        // 40,000 ms. It goes negative once more time than the counter has passed.
        return (KPSecurity.getCounterForCountDownService(activity) - passedTimeInSecs) * 1000.toLong()
    }

    /**
     * Method to check if CountDown service is running
     * @param context Application context
     * @return true if service is running false if not
     */
    fun checkIfServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            // The service is matched by its class name as a string, so renaming or moving
            // CountDownTimerService requires changing this literal.
            if ("org.kp.kpsecurity.fingerprint.service.CountDownTimerService" == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Method to start intent for Count Down counter service
     * @param activity Activity context from where service is booked
     * @param timer Timer value passed to the service
     */
    fun startIntentService(activity: Activity, timer: Long) {
        val serviceIntent = Intent(activity, CountDownTimerService::class.java)
        serviceIntent.putExtra("org.kp.kpsecurity.fingerprint.service.CountDownTimerService.ACTION_START", timer)
        // The application context is used so the service start is not tied to this activity.
        activity.applicationContext.startService(serviceIntent)
    }
}
