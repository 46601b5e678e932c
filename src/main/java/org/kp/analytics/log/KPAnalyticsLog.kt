/*
 * Wraps android.util.Log so callers may pass a null message. The single-message methods log a
 * fixed default text in place of null, while the three-argument e passes msg and the throwable on
 * unchanged.
 */
package org.kp.analytics.log

import android.util.Log
import kotlin.jvm.JvmStatic

object KPAnalyticsLog {
    private const val IS_PROD = false
    private const val DEFAULT_MESSAGE = "msg not provided"

    fun v(tag: String?, statement: String?) {
        Log.v(tag, statement ?: DEFAULT_MESSAGE)
    }

    fun d(tag: String?, statement: String?) {
        Log.d(tag, statement ?: DEFAULT_MESSAGE)
    }

    fun i(tag: String?, statement: String?) {
        Log.i(tag, statement ?: DEFAULT_MESSAGE)
    }

    fun w(tag: String?, statement: String?) {
        Log.w(tag, statement ?: DEFAULT_MESSAGE)
    }

    fun e(tag: String?, statement: String?) {
        Log.e(tag, statement ?: DEFAULT_MESSAGE)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }

    /**
     * IS_PROD is a false constant, so this check always passes and wtf always reaches Log.wtf.
     */
    fun wtf(tag: String?, msg: String?) {
        if (!IS_PROD) {
            Log.wtf(tag, msg)
        }
    }
}
