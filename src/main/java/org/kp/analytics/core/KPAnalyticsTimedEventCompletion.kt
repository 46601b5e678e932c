package org.kp.analytics.core

/**
 * The return type is Boolean?, so null is possible. Under the contract above, only true completes
 * the event. KPAdobeEdgeProvider.endTimedEvent only logs a warning and never invokes this
 * callback.
 */
abstract class KPAnalyticsTimedEventCompletion {
    /**
     * This abstract function is called by the callee when its execution is complete and returns a
     * Boolean signaling if the method body is executed. The timed event using the endTimedEvent method
     * will not be completed unless this method returns true.
     *
     * @param inAppDuration the time between the first start for the timed event by either startTimedEvent or updateTimedEvent and the completion of the callback method marking lapse of time in the app unique to an experience
     * @param totalDuration the time between the first start of the timed event by startTimedEvent and the completion of the callback marking total lapse of time user experienced for achieving a goal
     * @param attributes the attributes for the timed event you want to complete.  Attributes inherited from startTimedEvent and any updateTimedEvent calls will be inherited.
     * @return if returns true the timed event will complete, else it will never complete
     */
    abstract fun completeEvent(inAppDuration: Long, totalDuration: Long, attributes: Map<String, String>?): Boolean?
}
