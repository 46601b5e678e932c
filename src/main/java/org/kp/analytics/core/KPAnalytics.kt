package org.kp.analytics.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.dynatrace.android.agent.WebRequestTiming
import java.util.concurrent.CopyOnWriteArrayList
import org.kp.analytics.providers.KPAdobeEdgeProvider
import org.kp.analytics.providers.KPAdobeProvider
import org.kp.analytics.providers.KPAnalyticsProvider
import org.kp.analytics.providers.KPCountlyProvider
import org.kp.analytics.providers.KPDynatraceProvider
import org.kp.analytics.providers.KPFirebaseProvider
import org.kp.analytics.util.DynaTraceUtil
import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.model.DynatraceInfo

/**
 * The analytics hub: hands each event, error and value to every started provider, and the
 * activity lifecycle to them.
 */
class KPAnalytics {
    enum class EventType {
        VIEW,
        TAP,
        ERROR,
        OTHERS
    }

    val providers: MutableList<KPAnalyticsProvider> = CopyOnWriteArrayList()
    private var dynatraceInfo: DynatraceInfo? = null

    /**
     * The Dynatrace settings the providers start with; null for the built-in ones.
     */
    fun configureProviders(dynatraceInfo: DynatraceInfo?) {
        this.dynatraceInfo = dynatraceInfo
    }

    /**
     * Starts the providers once: Dynatrace and Firebase, Countly when the app has a
     * countly_app_key string, and Adobe (Analytics and Edge) when it has an
     * adobe_environment_app_id string.
     */
    fun startProviders(context: Context, isProd: Boolean) {
        if (providers.isNotEmpty()) return
        val appContext = context.applicationContext
        providers.add(KPDynatraceProvider(appContext, dynatraceInfo).apply { startDynatrace(isProd) })
        providers.add(KPFirebaseProvider(appContext))
        getResourceString(appContext, "countly_app_key")?.let { providers.add(KPCountlyProvider(appContext)) }
        getResourceString(appContext, "adobe_environment_app_id")?.let {
            providers.add(KPAdobeProvider(it))
            providers.add(KPAdobeEdgeProvider(it))
        }
        (appContext as? Application)?.registerActivityLifecycleCallbacks(lifecycle)
        // A screen already started (the providers start from the sign-in screen) is handed on too,
        // so its stop has a start to match.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) providers.forEach { it.start(null) }
    }

    /**
     * The app's string resource of that name, or null when it has none.
     */
    fun getResourceString(context: Context, name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }

    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = providers.forEach { it.create(activity) }
        override fun onActivityStarted(activity: Activity) = providers.forEach { it.start(activity) }
        override fun onActivityResumed(activity: Activity) = providers.forEach { it.resume(activity) }
        override fun onActivityPaused(activity: Activity) = providers.forEach { it.pause(activity) }
        override fun onActivityStopped(activity: Activity) = providers.forEach { it.stop() }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        @JvmStatic
        var sharedInstance: KPAnalytics? = KPAnalytics()

        private val dynaTraceUtil = DynaTraceUtil()

        fun recordEvent(
            eventName: String?,
            params: Map<String, String>? = null,
            type: EventType = EventType.OTHERS,
            path: String? = null,
            group: String? = null
        ) {
            sharedInstance?.providers?.forEach { it.recordEvent(eventName, params, type, path, group) }
        }

        fun recordError(
            error: KPAnalyticsError?,
            attributes: Map<String, String>? = null,
            type: EventType = EventType.ERROR,
            path: String? = null,
            group: String? = null
        ) {
            sharedInstance?.providers?.forEach { it.recordError(error, attributes, type, path, group) }
        }

        fun recordValue(valueName: String, value: Any) {
            sharedInstance?.providers?.forEach { it.recordValue(valueName, value) }
        }

        /**
         * A request tag, its web request timing and the tag's header name, for a request to be traced.
         */
        fun getDynatraceTagAndTiming(): Triple<String, WebRequestTiming, String>? = dynaTraceUtil.getTagAndTiming()

        fun stopDynatraceRequestTracing(timing: WebRequestTiming, url: String, httpStatusCode: Int, successful: Boolean) {
            dynaTraceUtil.stopRequestTracing(timing, url, httpStatusCode, successful)
        }
    }
}
