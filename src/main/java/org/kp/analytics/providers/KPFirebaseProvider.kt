/*
 * Logs events to Firebase Analytics by name only. recordEvent fetches the FirebaseAnalytics
 * instance for the stored context and calls logEvent with no parameters, so attributes, type, path
 * and group are never sent. Every other provider and timed-event method is empty.
 */
package org.kp.analytics.providers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import org.kp.analytics.core.KPAnalytics.EventType
import org.kp.analytics.core.KPAnalyticsTemporalTracker
import org.kp.analytics.core.KPAnalyticsTimedEventCompletion
import org.kp.analytics.util.KPAnalyticsError

open class KPFirebaseProvider(val context: Context): KPAnalyticsProvider, KPAnalyticsTemporalTracker {

    override fun recordEvent(event: String?, attributes: Map<String, String>?, type: EventType, path: String?, group: String?) {
        // Null names are logged and dropped; unlike in the Dynatrace provider, empty or blank
        // names are passed through to Firebase.
        if (event == null) {
            Log.e(KPDynatraceProvider::class.simpleName, "Attempt to report null event to Firebase")
        } else {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // The null Bundle means the event carries no parameters.
            firebaseAnalytics.logEvent(event, null);
        }
    }

    override fun recordError(
        error: KPAnalyticsError?,
        attributes: Map<String, String>?,
        type: EventType,
        path: String?,
        group: String?
    ) {
        // Not used for Firebase
    }

    override fun recordValue(valueName: String, value: Any) {
        // Not used for Firebase
    }

    override fun start(activity: Activity?) {
        // Not used for Firebase
    }

    override fun create(activity: Activity) {
        // Not used for Firebase
    }

    override fun pause(activity: Activity?) {
        // Not used for Firebase
    }

    override fun resume(activity: Activity?) {
        // Not used for Firebase
    }

    override fun stop() {
        // Not used for Firebase
    }

    override fun startTimedEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ) {
        // Not used for Firebase
    }

    override fun updateTimedEvent(
        event: String?,
        attributes: Map<String, String>?,
        type: EventType?,
        path: String?,
        group: String?
    ) {
        // Not used for Firebase
    }

    override fun endTimedEvent(event: String?, completion: KPAnalyticsTimedEventCompletion?) {
        // Not used for Firebase
    }
}
