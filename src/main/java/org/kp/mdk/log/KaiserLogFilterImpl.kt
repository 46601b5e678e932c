/*
 * Admits entries at or above the configured level whose tag module is listed, or from any module
 * when the list is empty.
 */
package org.kp.mdk.log

class KaiserLogFilterImpl(private val currentAnalyticsLogLevel: EnabledLogLevel, private val analyticsLogModuleFilter: List<String>) : KaiserLogFilter {
    override fun canPublishDeviceLogs(analyticsLogLevel: EnabledLogLevel, tag: String) =
        isLogLevelAllowed(analyticsLogLevel) && (analyticsLogModuleFilter.isEmpty() || isModuleAllowedForAnalytics(tag))

    /**
     * The module is the tag text before the first colon, compared ignoring case, so tag
     * "Auth:Login" passes key "auth".
     */
    private fun isModuleAllowedForAnalytics(tag: String) = analyticsLogModuleFilter.any { key -> key.equals(tag.split(":").first(), ignoreCase = true) }

    /**
     * Compares by EnabledLogLevel declaration order.
     */
    private fun isLogLevelAllowed(analyticsLogLevel: EnabledLogLevel) = analyticsLogLevel.ordinal >= currentAnalyticsLogLevel.ordinal
}
