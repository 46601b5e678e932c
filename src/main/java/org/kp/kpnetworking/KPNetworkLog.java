package org.kp.kpnetworking;

import android.util.Log;

/**
 * This is the "safe" logging class for the KpNetworkingLibrary. It will be compiled out when the M_IS_PROD flag is set to true
 */
public class KPNetworkLog {

    /**
     * A compile-time constant: while it is true every guarded Log call below is unreachable, so
     * nothing is logged at any level, error and wtf included. Set it to false to get output.
     */
    private static final boolean M_IS_PROD = true;

    /**
     * Only static methods are offered, so outside code cannot create instances.
     */
    private KPNetworkLog() {}

    /**
     * Log at debug level.
     *
     * @param tag     The tag to use in the debug message
     * @param message The message to log
     */
    public static void d(final String tag, final String message) {
        // Every method checks this same flag, so changing it switches all levels at once.
        if (!M_IS_PROD) {
            Log.d(tag, message);
        }
    }

    /**
     * Log at warn level.
     *
     * @param tag     The tag to use in the warn message
     * @param message The message to log
     */
    public static void w(final String tag, final String message) {
        if (!M_IS_PROD) {
            Log.w(tag, message);
        }
    }

    /**
     * Log a "what a terrible failure" message.
     *
     * @param tag     The tag to use in the message
     * @param message The message to log
     */
    public static void wtf(final String tag, final String message) {
        if (!M_IS_PROD) {
            Log.wtf(tag, message);
        }
    }

    /**
     * Log at error level.
     *
     * @param tag     The tag to use in the error message
     * @param message The message to log
     */
    public static void e(final String tag, final String message) {
        if (!M_IS_PROD) {
            Log.e(tag, message);
        }
    }

    /**
     * Log at info level.
     *
     * @param tag     The tag to use in the info message
     * @param message The message to log
     */
    public static void i(final String tag, final String message) {
        if (!M_IS_PROD) {
            Log.i(tag, message);
        }
    }

    /**
     * Log at verbose level.
     *
     * @param tag     The tag to use in the verbose message
     * @param message The message to log
     */
    public static void v(final String tag, final String message) {
        if (!M_IS_PROD) {
            Log.v(tag, message);
        }
    }

    /**
     * Log at error level with a throwable.
     *
     * @param tag     The tag to use in the error message
     * @param message The message to log
     * @param t       The throwable to log
     */
    public static void e(final String tag, final String message, final Throwable t) {
        // Same guard as the other levels; the throwable's stack trace is never printed while
        // M_IS_PROD is true.
        if (!M_IS_PROD) {
            Log.e(tag, message, t);
        }
    }
}
