package org.kp.analytics.util

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.WebRequestTiming

/**
 * What KPDynatraceProvider and KPAnalytics report to the Dynatrace agent: events and values as
 * user actions, errors, and the timing of tagged web requests.
 */
class DynaTraceUtil {

    /**
     * One user action named actionName; eventName, when given, is reported within it.
     */
    fun reportEvent(actionName: String, eventName: String? = null) {
        val action = Dynatrace.enterAction(actionName)
        eventName?.let { action.reportEvent(it) }
        action.leaveAction()
    }

    fun reportError(error: KPAnalyticsError, errorCode: Int) {
        Dynatrace.reportError("${error.code} ${error.title ?: ""}: ${error.description ?: ""}", errorCode)
    }

    /**
     * Whole numbers and decimals are reported as numbers, anything else as its text.
     */
    fun reportValue(valueName: String, value: Any) {
        val action = Dynatrace.enterAction(valueName)
        when (value) {
            is Int, is Long, is Short, is Byte -> action.reportValue(valueName, (value as Number).toLong())
            is Number -> action.reportValue(valueName, value.toDouble())
            else -> action.reportValue(valueName, value.toString())
        }
        action.leaveAction()
    }

    /**
     * A new request tag, its timing, and the header the request carries the tag in.
     */
    fun getTagAndTiming(): Triple<String, WebRequestTiming, String> {
        val requestTag = Dynatrace.getRequestTag()
        return Triple(requestTag, Dynatrace.getWebRequestTiming(requestTag), Dynatrace.getRequestTagHeader())
    }

    fun stopRequestTracing(timing: WebRequestTiming, url: String, httpStatusCode: Int, successful: Boolean) {
        timing.stopWebRequestTiming(url, httpStatusCode, if (successful) "WEB REQUEST SUCCEEDED" else "WEB REQUEST FAILED")
    }
}
