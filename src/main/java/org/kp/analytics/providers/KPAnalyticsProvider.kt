/*
 * Contract that each analytics backend implements: event, error and value recording plus lifecycle
 * hooks (create, start, resume, pause, stop) that callers forward from the app. A backend may
 * leave any of these methods empty.
 */
package org.kp.analytics.providers

import android.app.Activity
import org.kp.analytics.core.KPAnalytics.EventType
import org.kp.analytics.util.KPAnalyticsError

interface KPAnalyticsProvider {
    fun recordEvent(event: String?, attributes: Map<String, String>?, type: EventType, path: String?, group: String?)
    fun recordError(error: KPAnalyticsError?, attributes: Map<String, String>?, type: EventType, path: String?, group: String?)
    fun recordValue(valueName: String, value: Any)
    fun start(activity: Activity?)
    fun create(activity: Activity)
    fun pause(activity: Activity?)
    fun resume(activity: Activity?)
    fun stop()
}
