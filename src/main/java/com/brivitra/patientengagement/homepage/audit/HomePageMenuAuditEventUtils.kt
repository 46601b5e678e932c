package com.brivitra.patientengagement.homepage.audit

import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.ComponentAccessResult
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI
import com.brivitra.patientengagement.core.component.IHomePageComponentAPI
import com.brivitra.patientengagement.core.session.IPEPatientIndex

object HomePageMenuAuditEventUtils {

    /**
     * Shared across callers. It is only touched inside the synchronized logAndSubmitEvents.
     */
    private val _auditedEvents: ArrayList<HomePageMenuAuditEvent> = java.util.ArrayList<HomePageMenuAuditEvent>()

    private const val sMaxAuditEventBatchSize = 10 // The number of events to Aggregate before attempting to call the audit API

    private const val sDeviceSource = "MyChart Android" // The name of the current client

    init {
        _auditedEvents.clear()
    }

    /**
     * Adds the given event to the audit queue and submits the queued events to the server when a batch is ready. The queue is cleared after each submission attempt.
     *
     * @param event: The event that will be added to the audit queue.
     * @param submitAllLogs: Immediately attempt to make an audit call, regardless of batch size.
     */
    @Synchronized private fun logAndSubmitEvents(event: HomePageMenuAuditEvent?, submitAllLogs: Boolean = false) {

        // Without access, the new event is dropped rather than queued. Events already queued stay
        // until a later call submits them.
        if (!shouldAuditHomePageMenuEvents()) {
            return
        }
        val componentAPI = ComponentAPIProvider.getComponentAPIProvider()

        val applicationComponentAPI = componentAPI.get(
            ComponentAPIKey.Application,
            IApplicationComponentAPI::class.java
        ) ?: return

        // Same list object as _auditedEvents, so clearing it empties the shared queue.
        val events = _auditedEvents.apply {
            event?.let{
                add(it)
            }
        }

        /**
         * 1. Ensure that there are enough events to perform a post (sMaxAuditEventBatchSize)
         * 2. A terminating event is passed in (the menu was closed or selected)
         * 3. All flushed logs if there's any events left
         */
        if(events.size >= sMaxAuditEventBatchSize || event?.isTerminatingAction() == true || (submitAllLogs && events.size > 0)) {

            // With no current patient, nothing is sent, but the queue is still cleared below, so
            // these events are dropped.
            applicationComponentAPI.currentPatientContext?.let {
                val userContext = applicationComponentAPI.currentUserContext
                GeneratedHomePageMenuAuditWebServiceAPI.getApi()
                    .auditMenuActions(userContext, sDeviceSource, events.toTypedArray())
                    .run()
            }

            // reset (don't replace) the querygram array for the next audits.
            events.clear()
        }
    }

    /**
     * Determines if the current user has access to home page menu auditing.
     * */
    private fun shouldAuditHomePageMenuEvents(): Boolean {
        val homePageComponentAPI = (ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.HomePage,
            IHomePageComponentAPI::class.java) ?: return false)

        val componentAPI = ComponentAPIProvider.getComponentAPIProvider()
        val applicationComponentAPI = componentAPI.get(
            ComponentAPIKey.Application,
            IApplicationComponentAPI::class.java
        ) ?: return false

        // Any result other than ACCESS_ALLOWED turns auditing off.
        return homePageComponentAPI.hasAccessForHomePageMenuAudit(applicationComponentAPI.currentUserContext) == ComponentAccessResult.ACCESS_ALLOWED
    }


    /**
     * Flushes any remaining audit logs without any aggregation.
     */
    fun flushMenuAuditLogs() {
        logAndSubmitEvents(null, true)
    }


    /**
     * Adds a single event to the event queue for aggregation. Calls `logAndSubmitEvents` at the end to handle additional filtering.
     *
     * @param event: The event QueryGram that will be sent to the web service.
     */
    fun logEvent(event: HomePageMenuAuditEvent) {
        val componentAPI = ComponentAPIProvider.getComponentAPIProvider()
        val applicationComponentAPI = componentAPI.get(
            ComponentAPIKey.Application,
            IApplicationComponentAPI::class.java
        ) ?: return

        val patient = applicationComponentAPI.currentPatientContext?.patient

        // Falls back to index 0 when there is no patient or the patient is not an IPEPatientIndex.
        event._patientIndex = if(patient is IPEPatientIndex) patient.patientIndex else 0
        logAndSubmitEvents(event)
    }
}
