package org.kp.mdk.log

/**
 * Log levels from the most verbose to none; KaiserLogFilterImpl compares their declaration order.
 */
enum class EnabledLogLevel {
    VERBOSE,
    DEBUG,
    LIFECYCLE,
    INFO,
    WARN,
    ERROR,
    NOTHING
}
