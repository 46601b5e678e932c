/*
 * Passes log calls to android.util.Log only when the compile-time LOGGING switch is on. With it
 * set to false, as here, every method returns at once and getStackTraceString returns an empty
 * string, so nothing is written.
 */
package org.kp.kpsecurity

import android.util.Log

object KPSecurityLog {
    /**
     * Turning this on also lets the !! calls throw on a null statement.
     */
    private const val LOGGING = false

    fun d(tag: String?, statement: String?) {
        if (!LOGGING) return
        Log.d(tag, statement!!)
    }

    @JvmStatic
    fun i(tag: String?, statement: String?) {
        if (!LOGGING) return
        Log.i(tag, statement!!)
    }

    fun v(tag: String?, statement: String?) {
        if (!LOGGING) return
        Log.v(tag, statement!!)
    }

    fun e(tag: String?, statement: String?) {
        if (!LOGGING) return
        Log.e(tag, statement!!)
    }

    fun e(tag: String?, msg: String?, tr: Throwable?) {
        if (!LOGGING) return
        Log.e(tag, msg, tr)
    }

    fun w(tag: String?, statement: String?) {
        if (!LOGGING) return
        Log.w(tag, statement!!)
    }

    fun wtf(tag: String?, msg: String?) {
        if (!LOGGING) return
        Log.wtf(tag, msg)
    }

    @JvmStatic
    fun getStackTraceString(ex: Exception?): String =
            if (!LOGGING) "" else Log.getStackTraceString(ex)
}
