package org.kp.consumer.android.ivvsharedlibrary.util

/**
 * Log levels a host app can pass to VVSessionController.setLogLevel.
 */
enum class VVLogLevel {
    debug,
    info,
    majorInfo,
    task,
    warning,
    error
}
