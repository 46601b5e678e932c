/*
 * Reports events, errors and values to Dynatrace through DynaTraceUtil. startDynatrace must be
 * called to start the agent. When a DynatraceInfo was supplied, its application id, URL, debug
 * logging and user opt-in are used. Otherwise the built-in key and beacon URL that isProd selects
 * are used, with debug logging on. Lifecycle hooks and timed events are empty.
 */
package org.kp.analytics.providers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder
import org.kp.analytics.core.KPAnalytics.EventType
import org.kp.analytics.core.KPAnalyticsTemporalTracker
import org.kp.analytics.core.KPAnalyticsTimedEventCompletion
import org.kp.analytics.util.DynaTraceUtil
import org.kp.mdk.kpconsumerauth.model.DynatraceInfo
import org.kp.analytics.util.KPAnalyticsError

/**
 * Used only when no DynatraceInfo was supplied and isProd is false.
 */
const val DYNATRACE_NON_PROD_URL: String =
    "https://dynatrace-beacon.example:443/mbeacon/<DYNATRACE_NON_PROD_BEACON_ID>"
const val DYNATRACE_NON_PROD_KEY: String = "<DYNATRACE_NON_PROD_APP_ID>"

/**
 * Used only when no DynatraceInfo was supplied and isProd is true.
 */
const val DYNATRACE_PROD_KEY: String = "<DYNATRACE_PROD_APP_ID>"
const val DYNATRACE_PROD_URL: String =
    "https://dynatrace-beacon.example:443/mbeacon/<DYNATRACE_PROD_BEACON_ID>"

open class KPDynatraceProvider(val context: Context,
                          val dynatraceInfo: DynatraceInfo? = null // ? for null if not passed
): KPAnalyticsProvider, KPAnalyticsTemporalTracker {

    internal val dynaTraceUtil: DynaTraceUtil = DynaTraceUtil()

    override fun recordEvent(event: String?, attributes: Map<String, String>?, type: EventType, path: String?, group: String?) {
        // An "interrupt" attribute takes precedence: its value is reported under the name
        // "interrupt" and the event name is not reported at all. If the key maps to null, nothing
        // is sent.
        if (attributes?.containsKey("interrupt") == true) {
            attributes.get("interrupt")?.let {
                dynaTraceUtil.reportEvent("interrupt", it)
            }
        } else {
            // Null, empty and whitespace-only names are logged and dropped.
            if (event.isNullOrBlank()) {
                Log.e(KPDynatraceProvider::class.simpleName, "Attempt to report null event to Dynatrace")
            } else {
                var tempEvent = event

                // The value is appended with no separator: event "login" with additionalInfo
                // "Failed" reports "loginFailed".
                if(attributes?.containsKey("additionalInfo") == true) {
                    tempEvent += attributes["additionalInfo"].toString()
                }

                dynaTraceUtil.reportEvent(tempEvent)
            }
        }
    }

    override fun recordError(
        error: KPAnalyticsError?,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        // Only the error itself is reported; attributes, type, path and group are not used.
        if (error != null) {
            dynaTraceUtil.reportError(error, -1)
        } else {
            Log.e(KPDynatraceProvider::class.simpleName, "Attempt to report null error to Dynatrace")
        }
    }

    override fun recordValue(valueName: String, value: Any) {
        dynaTraceUtil.reportValue(valueName, value)
    }

    fun startDynatrace(isProd: Boolean) {
        try {
            // Supplied info takes precedence and isProd is then ignored; a null
            // debugLevelDebugging or userOptIn counts as false.
            dynatraceInfo?.let {
                val devOptions = DynatraceConfigurationBuilder(it.applicationId, it.url)
                    .withCrashReporting(true)
                    .withDebugLogging(it.debugLevelDebugging ?: false)
                    .withUserOptIn(it.userOptIn ?: false)
                Dynatrace.startup(context, devOptions.buildConfiguration())
            } ?: run {
                val options = DynatraceConfigurationBuilder(
                    getDynatraceApplicationID(isProd),
                    getDynatraceURL(isProd)) .withDebugLogging(true)
                    .withCrashReporting(true).buildConfiguration()
                Dynatrace.startup(context, options)
            }
        } catch (e: Exception) {
            Log.e(KPDynatraceProvider::class.simpleName, "Unable to start Dynatrace")
        }
    }

    private fun getDynatraceURL(isProd: Boolean): String {
        return if(isProd) {
            DYNATRACE_PROD_URL
        } else {
            DYNATRACE_NON_PROD_URL
        }
    }

    private fun getDynatraceApplicationID(isProd: Boolean): String {
        return if(isProd) {
            DYNATRACE_PROD_KEY
        } else {
            DYNATRACE_NON_PROD_KEY
        }
    }

    override fun start(activity: Activity?) {
        // Not used for Dynatrace
    }

    override fun create(activity: Activity) {
        // Not used for Dynatrace
    }

    override fun pause(activity: Activity?) {
        // Not used for Dynatrace
    }

    override fun resume(activity: Activity?) {
        // Not used for Dynatrace
    }

    override fun stop() {
        // Not used for Dynatrace
    }

    override fun startTimedEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ) {
        // Not used for Dynatrace
    }

    override fun updateTimedEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ) {
        // Not used for Dynatrace
    }

    override fun endTimedEvent(event: String?, completion: KPAnalyticsTimedEventCompletion?) {
        // Not used for Dynatrace
    }

}
