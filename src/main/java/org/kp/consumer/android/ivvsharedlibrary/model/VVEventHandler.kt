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

    /*
     * Guest-invite steps. A host that does not follow them keeps these defaults.
     */
    fun onURLRequestSuccess() {}
    fun onIdentityRequestSuccess() {}
    fun onTermsAndConditionSuccess() {}
    fun onTermsAndConditionSubmission() {}
    fun onAdhocJoinSuccess() {}
    fun onAdhocDenySuccess() {}
    fun onAdhocDeclineSuccess() {}

    /**
     * Receives the HCA_*_ERROR code of a failed guest-invite step; null when the host does not
     * listen.
     */
    val _eventHandlerfailureListener: FailureListener?
        get() = null

    interface FailureListener {
        fun onFailure(errorCode: String)
    }
}
