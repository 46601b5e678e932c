/*
 * Decides per level and tag whether a device log entry is published.
 */
package org.kp.mdk.log

interface KaiserLogFilter {

    fun canPublishDeviceLogs(analyticsLogLevel: EnabledLogLevel, tag: String): Boolean
}
