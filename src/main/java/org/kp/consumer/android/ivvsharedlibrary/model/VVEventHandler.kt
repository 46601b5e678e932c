package org.kp.consumer.android.ivvsharedlibrary.model

/**
 * Callbacks implemented by the host app for analytics and video visit lifecycle events.
 */
interface VVEventHandler {
    fun trackEventsWithString(key: String, strVal: String)
    fun trackEventsWithInt(key: String, intVal: Int)
    fun submitLogEvents()
    fun trackPageName(pageName: String, traffic: String)
    fun didJoinVV()
    fun willJoinVV()
    fun willEndVV()
    fun didEndVV()
    fun lowBandwidth()
    fun onError()
    fun onSessionStarted()
}
