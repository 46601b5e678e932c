/*
 * Sends events to the Countly SDK through a lazily fetched Countly shared instance, which
 * setSharedInstance can replace. The Context constructor initializes that instance with an app key
 * and a server URL read from resources. start and stop forward to onStart and onStop. Each
 * recorded event has a count of 1 and a segmentation of attributes plus path, type and group.
 * Errors, values and the other lifecycle hooks are ignored.
 */
package org.kp.analytics.providers

import android.app.Activity
import android.content.Context
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.core.KPAnalytics.EventType
import org.kp.analytics.util.KPAnalyticsError

open class KPCountlyProvider : KPAnalyticsProvider {

    private var mCountly: Countly? = null

    fun getSharedInstance(): Countly? {
        // Fetches Countly.sharedInstance() on first use; after setSharedInstance(null), the next
        // call fetches it again.
        if (mCountly == null) {
            mCountly = Countly.sharedInstance()
        }
        return mCountly
    }

    fun setSharedInstance(countly: Countly?) {
        mCountly = countly
    }

    constructor()

    /**
     * The app key and the server are read from the "countly_app_key" and "countly_server_url"
     * resources. If KPAnalytics.sharedInstance is null, null values are passed to CountlyConfig.
     */
    constructor(appContext: Context) {
        val config = CountlyConfig(appContext, KPAnalytics.sharedInstance?.getResourceString(appContext, "countly_app_key"), KPAnalytics.sharedInstance?.getResourceString(appContext, "countly_server_url"))
        getSharedInstance()?.init(config)
    }

    override fun recordEvent(event: String?, attributes: Map<String, String>?, type: EventType, path: String?, group: String?) {
        // The !! throws a NullPointerException if getSharedInstance returns null; the count
        // argument is always 1.
        getSharedInstance()!!.events().recordEvent(event, makeSegmentation(attributes, type, path, group), 1)
    }

    override fun recordError(error: KPAnalyticsError?, attributes: Map<String, String>?, type: EventType, path: String?, group: String?) {
        // Not used for Countly
    }

    override fun recordValue(valueName: String, value: Any) {
        // Not used for Countly
    }

    override fun start(mainActivity: Activity?) {
        // Countly must be initialized, as the Context constructor does, before this forwards a
        // meaningful onStart.
        getSharedInstance()!!.onStart(mainActivity)
    }

    override fun create(activity: Activity) {
        // Not used for Countly
    }

    override fun pause(activity: Activity?) {
        // Not used for Countly
    }

    override fun resume(activity: Activity?) {
        // Not used for Countly
    }

    override fun stop() {
        getSharedInstance()!!.onStop()
    }

    /**
     * Caller attributes go in first, so the reserved keys "path", "type" and "group" override
     * same-named attributes; an empty path or group adds no key.
     */
    fun makeSegmentation(customData: Map<String, String>?, type: EventType?, path: String?, group: String?): Map<String, String> {
        val segmentation = HashMap<String, String>()
        if (customData != null) {
            segmentation.putAll(customData)
        }
        if (path != null && path.isNotEmpty())
            segmentation["path"] = path

        type?.let {
            segmentation["type"] = it.toString()
        }

        if (group != null && group.isNotEmpty())
            segmentation["group"] = group
        return segmentation
    }
}
