package org.kp.analytics.core

import org.kp.analytics.core.KPAnalytics.EventType

/**
 * Adds the ability to time an event for distinctions between in-app opened duration and time to
 * completion for measuring conversion rates.
 */
internal interface KPAnalyticsTemporalTracker {
    /**
     * Call this method to start an event that will later be completed by a call to endTimedEvent:
     * @param event text that identifies a specific screen view
     * @param attributes any amount of additional attributes that can describe the view in more detail
     */
    fun startTimedEvent(event: String?, attributes: Map<String, String>?, type: EventType?, path: String?, group: String?)

    /**
     * Call this method to update an event that has previously been started with startTimedEvent:
     * @param event text that identifies a specific screen view
     * @param attributes any amount of additional attributes that can describe the view in more detail
     */
    fun updateTimedEvent(event: String?, attributes: Map<String, String>?, type: EventType?, path: String?, group: String?)

    /**
     * This method must be called for each startTimedEvent:
     * @param event text that identifies a specific screen view
     */
    fun endTimedEvent(event: String?, completion: KPAnalyticsTimedEventCompletion?)
}
