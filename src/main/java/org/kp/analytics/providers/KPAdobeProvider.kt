/*
 * Forwards analytics calls to the Adobe Mobile SDK. recordEvent sends VIEW events to
 * MobileCore.trackState and every other type to trackAction, each with a segmentation map that
 * makeSegmentation builds from attributes, type, path and group. Errors are turned into a "title:
 * description" VIEW event. SDK setup runs once per instance, on the first create or startAdobe
 * call, guarded by firstRun. pause and resume drive Adobe lifecycle tracking, and the timed-event
 * methods only log a warning.
 */
package org.kp.analytics.providers

import android.app.Activity
import android.app.Application
import android.util.Log
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import org.kp.analytics.core.KPAnalytics.EventType
import org.kp.analytics.core.KPAnalyticsTemporalTracker
import org.kp.analytics.core.KPAnalyticsTimedEventCompletion
import org.kp.analytics.util.KPAnalyticsError

open class KPAdobeProvider : KPAnalyticsProvider, KPAnalyticsTemporalTracker {
    /**
     * Passed to MobileCore.configureWithAppID on first startup; only the two-argument constructor
     * sets it.
     */
    internal var adobeEnvironmentAppId: String? = null
    /**
     * Null means startAdobeInner falls through to LoggingMode.ERROR.
     */
    internal var adobeLogLevel: LogLevel.AdobeLogLevelEnum? = null

    private val TAG = this.javaClass.simpleName

    /**
     * Cleared inside startAdobeInner before extensions are registered, so a registration that
     * throws is not retried on a later create or startAdobe call.
     */
    internal var firstRun = true

    constructor()

    /**
     * Creates the provider with the values used when Adobe is started.
     *
     * @param adobeEnvironmentAppId Adobe environment app id passed to MobileCore
     * @param adobeLogLevel         adobe logging level the default is error
     */
    constructor(adobeEnvironmentAppId: String, adobeLogLevel: LogLevel.AdobeLogLevelEnum? = null) {
        this.adobeLogLevel = adobeLogLevel
        this.adobeEnvironmentAppId = adobeEnvironmentAppId
    }

    /**
     * Each entry maps to the LoggingMode of the same name; there is no error entry because ERROR
     * is the fallback when the level is null.
     */
    object LogLevel {
        enum class AdobeLogLevelEnum {
            verbose,
            debug,
            warning
        }
    }

    internal open fun trackAction(
        event: String,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        MobileCore.trackAction(event, makeSegmentation(attributes, type, path, group))
    }

    internal open fun trackState(
        event: String,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        MobileCore.trackState(event, makeSegmentation(attributes, type, path, group))
    }

    override fun recordValue(valueName: String, value: Any) {
        // no value for adobe so ignore
    }

    override fun recordEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        // A null event name is sent as an empty string rather than dropped.
        if (type == EventType.VIEW)
            trackState(event ?: "", attributes, type, path, group)
        else
            trackAction(event ?: "", attributes, type, path, group)
    }

    override fun recordError(
        error: KPAnalyticsError?,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        // Example: title "Timeout" with a null description gives "Timeout: ", and a null error
        // gives ": ". The attributes, type, path and group passed in are discarded and the error
        // is always tracked as a state.
        val errorString = (error?.title ?: "") + ": " + (error?.description ?: "")
        recordEvent(errorString, null, EventType.VIEW, null, null)
    }

    override fun start(mainActivity: Activity?) {
        // Not used for Adobe
    }

    override fun create(activity: Activity) {
        val application = activity.application
        startAdobeInner(application)
    }

    override fun pause(activity: Activity?) {
        // Adobe pause
        MobileCore.lifecyclePause()
    }

    override fun resume(activity: Activity?) {
        // Adobe resume
        if (activity != null)
            // Re-attaches the SDK to the resuming activity's application before the lifecycle
            // start; with a null activity only lifecycleStart runs.
            MobileCore.setApplication(activity.application)

        MobileCore.lifecycleStart(null)
    }

    override fun stop() {
        // Not used for Adobe
    }

    /**
     * Caller attributes are copied first, so the keys "path", "type" and "group" overwrite any
     * attribute of the same name, while empty path or group values are left out. Example:
     * attributes {"group":"a"}, path "" and group "b" give {"group":"b"} plus "type" set to the
     * type's toString().
     */
    internal fun makeSegmentation(
        customData: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ): Map<String, String> {
        val segmentation = HashMap<String, String>()

        if (customData != null) {
            segmentation.putAll(customData)
        }
        if (path != null && path.isNotEmpty())
            segmentation["path"] = path

        if (type != null)
            segmentation["type"] = type.toString()

        if (group != null && group.isNotEmpty())
            segmentation["group"] = group

        return segmentation
    }

    override fun startTimedEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ) {
        Log.w("KPAnalytics", "startTimedEvent - Deprecated")
    }

    override fun updateTimedEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ) {
        Log.w("KPAnalytics", "updateTimedEvent - Deprecated")
    }

    override fun endTimedEvent(event: String?, completion: KPAnalyticsTimedEventCompletion?) {
        Log.w("KPAnalytics", "endTimedEvent - Deprecated")
    }

    // MARK: - Adobe

    /**
     * start adobe with the configured app id
     * @param application that we are attaching to
     */
    fun startAdobe(application: Application) {
        startAdobeInner(application)
    }

    private fun startAdobeInner(application: Application) {
        // Everything in this block runs at most once per instance; a second create or startAdobe
        // call does nothing.
        if (firstRun) {
            MobileCore.setApplication(application)
            when (adobeLogLevel) {
                LogLevel.AdobeLogLevelEnum.verbose -> MobileCore.setLogLevel(LoggingMode.VERBOSE)
                LogLevel.AdobeLogLevelEnum.debug -> MobileCore.setLogLevel(LoggingMode.DEBUG)
                LogLevel.AdobeLogLevelEnum.warning -> MobileCore.setLogLevel(LoggingMode.WARNING)
                else -> MobileCore.setLogLevel(LoggingMode.ERROR)
            }

            Log.i(TAG, "Adobe Environment id: ${adobeEnvironmentAppId}")
            Log.i(TAG, "Adobe Log Level: ${MobileCore.getLogLevel()}")

            firstRun = false

            // Any exception from registration or configuration is logged and not rethrown, so a
            // failed startup never reaches the caller.
            try {
                val extensions = listOf(
                    Analytics.EXTENSION
                )
                MobileCore.registerExtensions(
                    extensions
                ) { Log.i(TAG,"Adobe Analytics SDK was initialized") }

                MobileCore.configureWithAppID(adobeEnvironmentAppId.toString())
            } catch (e: Exception) {
                Log.i("KPAnalytics", "One of the Register Extensions failed. \n$e")
            }
        }
    }
}
