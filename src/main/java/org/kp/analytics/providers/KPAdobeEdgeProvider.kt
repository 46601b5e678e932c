/*
 * Sends analytics events to Adobe Experience Platform Edge and ties the Adobe Mobile SDK to the
 * activity lifecycle. SDK setup runs once per instance, through create or startAdobe: it sets the
 * application and the optional log level, registers the Analytics extension, then configures with
 * the app id. recordEvent turns each event into an XDM map and sends it with Edge.sendEvent, and
 * recordError goes through recordEvent as an ERROR event. resume and pause report lifecycle start
 * and pause to MobileCore, while the timed event methods only log a deprecation warning.
 */
package org.kp.analytics.providers

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import org.kp.analytics.core.KPAnalytics.EventType
import org.kp.analytics.core.KPAnalytics.EventType.ERROR
import org.kp.analytics.core.KPAnalytics.EventType.OTHERS
import org.kp.analytics.core.KPAnalytics.EventType.TAP
import org.kp.analytics.core.KPAnalytics.EventType.VIEW
import org.kp.analytics.core.KPAnalyticsTemporalTracker
import org.kp.analytics.core.KPAnalyticsTimedEventCompletion
import org.kp.analytics.providers.KPAdobeEdgeProvider.LogLevel.AdobeLogLevelEnum
import org.kp.analytics.util.KPAnalyticsError

open class KPAdobeEdgeProvider : KPAnalyticsProvider, KPAnalyticsTemporalTracker {
    private val TAG = javaClass.simpleName

    object LogLevel {
        enum class AdobeLogLevelEnum {
            NONE,
            VERBOSE,
            DEBUG,
            WARNING,
            ERROR
        }
    }

    /**
     * Guards startAdobeInner so the SDK is set up at most once per instance, whichever of create
     * or startAdobe is called first.
     */
    internal var firstRun = true
    internal var adobeLogLevel: AdobeLogLevelEnum? = null
    internal var adobeEnvironmentAppId: String? = null

    /**
     * Leaves adobeEnvironmentAppId and adobeLogLevel null. Both are internal vars, so they can be
     * assigned before setup runs.
     */
    constructor() {}
    constructor(
        adobeEnvironmentAppId: String,
        adobeLogLevel: AdobeLogLevelEnum? = null
    ) {
        this.adobeLogLevel = adobeLogLevel
        this.adobeEnvironmentAppId = adobeEnvironmentAppId
    }

    /**
     * Record an event of a type with optional attributes into analytics.
     *
     * @param event      Ab event of any length and format
     * @param attributes attributes to include with this event
     * @param type       The enum describing a general type of interaction
     * @param path       Current user location within the app
     * @param group      Optional - a podName or other organizational highest-level categorization of where the event originated
     */
    override fun recordEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        // Only a null event gets the placeholder name. An empty string, which recordError sends
        // for a null error, is kept as is.
        val _eventName = event ?: "untitled event"

        val eventData: MutableMap<String, Any?> = LinkedHashMap()

        eventData["eventName"] = _eventName
        // Maps the enum to the Edge eventType text. TAP and OTHERS both become recordEvent, so the
        // analyticsType entry keeps the enum value that tells them apart.
        when (type) {
            VIEW ->
                eventData["eventType"] = "screenView"
            TAP, OTHERS ->
                eventData["eventType"] = "recordEvent"
            ERROR ->
                eventData["eventType"] = "recordError"
        }
        // setting a custom XDM - Event Type
        eventData["analyticsType"] = type

        // setting a custom XDM - Attibutes
        eventData["_kaiser"] = attributes ?: "no attributes"

        // flash the event up to XDM
        val event = ExperienceEvent.Builder()
            .setXdmSchema(eventData)
            .build()
        // The XDM map carries eventName, eventType, analyticsType and _kaiser. _kaiser holds
        // either the attribute map or, when attributes is null, the string "no attributes", so
        // readers of the schema must accept both shapes. The completion callback only logs.
        Edge.sendEvent(event) {
            Log.i(
                TAG,
                "Callback called for ProductAdd Edge event"
            )
        }
    }

    override fun recordError(
        error: KPAnalyticsError?,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        // The passed type, path and group are replaced by ERROR and nulls. A null error gives an
        // empty event name.
        recordEvent(
            if (error != null) buildErrorMessage(error.title, error.description) else "",
            attributes, ERROR, null, null
        )
    }

    override fun recordValue(valueName: String, value: Any) {
        Log.w("KPAnalytics", "recordValue not yet implemented")
    }

    override fun create(activity: Activity) {
        startAdobeInner(activity.application)
    }

    override fun start(activity: Activity?) {
    }

    /**
     * On each resume that receives an activity, its application is handed to MobileCore.
     * lifecycleStart is called without context data either way.
     */
    override fun resume(activity: Activity?) {
        activity?.run {
            MobileCore.setApplication(activity.application)
        }
        MobileCore.lifecycleStart(null)
    }

    override fun pause(activity: Activity?) {
        MobileCore.lifecyclePause()
    }

    override fun stop() {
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

    fun startAdobe(application: Application) {
        startAdobeInner(application)
    }

    private fun startAdobeInner(application: Application) {
        if (firstRun) {
            MobileCore.setApplication(application)
            // A log level of NONE or null falls to the else branch, so setLogLevel is not called
            // and the SDK keeps its own level.
            when (adobeLogLevel) {
                AdobeLogLevelEnum.VERBOSE -> MobileCore.setLogLevel(LoggingMode.VERBOSE)
                AdobeLogLevelEnum.DEBUG -> MobileCore.setLogLevel(LoggingMode.DEBUG)
                AdobeLogLevelEnum.WARNING -> MobileCore.setLogLevel(LoggingMode.WARNING)
                AdobeLogLevelEnum.ERROR -> MobileCore.setLogLevel(LoggingMode.ERROR)
                else -> {}
            }
            Log.i(TAG, "Adobe Environment id: " + adobeEnvironmentAppId)
            Log.i(TAG, "Adobe Log Level: " + MobileCore.getLogLevel())
            // firstRun is cleared before registration, so if registerExtensions or
            // configureWithAppID throws, later calls still skip setup. The exception is only
            // logged at info level.
            firstRun = false

            try {
                MobileCore.registerExtensions(
                    listOf(Analytics.EXTENSION)
                ) { Log.i(TAG, "Adobe Analytics SDK was initialized") }
                MobileCore.configureWithAppID(adobeEnvironmentAppId.toString())
            } catch (e: Exception) {
                Log.i(
                    "KPAnalytics",
                    "One of the Register Extensions failed. \n$e"
                )
            }
        }
    }

    @VisibleForTesting
    internal fun buildErrorMessage(title: String?, description: String?): String {
        // Null parts become empty text. Title "Timeout" with a null description gives "Timeout: ",
        // and two nulls give ": ".
        return (title ?: "") + ": " + (description ?: "")
    }

}
