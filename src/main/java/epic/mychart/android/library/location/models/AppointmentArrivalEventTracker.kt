package epic.mychart.android.library.location.models

import android.content.Context
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI
import com.brivitra.patientengagement.core.utilities.EncryptionUtil
import com.brivitra.patientengagement.core.utilities.GsonUtil
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.core.utilities.guard
import com.google.gson.annotations.SerializedName
import epic.mychart.android.library.api.classes.WPAPIUserManager
import epic.mychart.android.library.api.enums.WPAPIAppointmentSelfArrivalMechanism
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus
import epic.mychart.android.library.general.AuthenticateResponse
import epic.mychart.android.library.location.AppointmentLocationManager
import epic.mychart.android.library.location.ArrivalEventStore
import epic.mychart.android.library.location.services.ArrivalEventService
import epic.mychart.android.library.utilities.AppUtils
import java.util.Date

/**
 * The class used to track Arrival Events locally.
 */
internal class AppointmentArrivalEventTracker {

    /**
     * These Gson names fix the persisted JSON shape, so renaming them orphans trackers already
     * saved on the device.
     */
    @SerializedName("TrackingCSN") private var trackingCsn: String? = null
    @SerializedName("TrackingFlag") private var trackingFlag: Long = 0
    @SerializedName("StoredEvent") private var storedEvents: ArrayList<ArrivalEvent> = arrayListOf()

    /**
     * Persists this [AppointmentArrivalEventTracker], encrypted, to the store.
     */
    private fun persist(context: Context, orgId: String) {
        // Any failure while serializing, encrypting or saving is swallowed, and the tracker then
        // lives only in memory.
        try {
            val json = GsonUtil.getGson().toJson(this)
            if (!StringUtils.isNullOrEmpty(json)) {
                ArrivalEventStore.getInstance().saveTracker(
                    context,
                    orgId,
                    EncryptionUtil.encrypt(
                        json,
                        EncryptionUtil.WP_SCRAMBLE_KEY
                    )
                )
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Resets the tracked CSN, flags and stored events when the given CSN differs from the tracked one.
     */
    private fun updateTrackingCsn(csn: String) {
        // The CSN match ignores case. A new CSN wipes the flags and stored events, so
        // deduplication applies per appointment.
        if (!StringUtils.isEqualIgnoreCase(csn, this.trackingCsn)) {
            this.trackingCsn = csn
            this.trackingFlag = 0
            this.storedEvents.clear()
        }
    }

    /**
     * Updates the result of this [AppointmentArrivalEventTracker] to include the audit flag of the given `eventType`.
     * If the flag is already included, the result of `trackingFlag` will be the same and `false` is returned.
     * Otherwise, the result of `trackingFlag` will be updated to include the flag and `true` is returned.
     *
     */
    private fun tryRecordAuditFlag(eventType: ArrivalEventType): Boolean {
        // If the eventFlag is set to 0, then we don't include this check
        if (eventType.auditFlag > 0 && (eventType.auditFlag and trackingFlag) > 0) return false
        // The flags are OR'ed bits. For example, tracked (1) then notified (2) gives 3. A type
        // with auditFlag 0 leaves the flags unchanged and is always allowed.
        trackingFlag = (eventType.auditFlag or trackingFlag)
        return true
    }

    internal enum class ArrivalEventType(private val value: Int, val auditFlag: Long) {
        /**
         * Only VISIT_TRACKED and VISIT_NOTIFIED have audit bits, and they must stay distinct
         * powers of two. Types with 0 are never deduplicated.
         */
        VISIT_TRACKED(10, 1), VISIT_NOTIFIED(11, 2), VISIT_PROMPTED(12, 0), VISIT_SNOOZED(13, 0), VISIT_DECLINED(14, 0), UNKNOWN(99, 0);


        fun getValue(): Int {
            return value
        }

        companion object {

            /**
             * Unrecognised codes map to UNKNOWN rather than throwing.
             */
            fun fromValue(value: Int): ArrivalEventType {
                return when (value) {
                    10 -> VISIT_TRACKED
                    11 -> VISIT_NOTIFIED
                    12 -> VISIT_PROMPTED
                    13 -> VISIT_SNOOZED
                    14 -> VISIT_DECLINED
                    else -> UNKNOWN
                }
            }

        }
    }

    companion object ArrivalEventDispatcher {

        private var instance: AppointmentArrivalEventTracker? = null

        /**
         * Uploads a list of [ArrivalEvent]s to be saved on the server.
         */
        fun uploadEvents(context: Context, events: ArrayList<ArrivalEvent>) {
            var currentSessionContext = ComponentAPIProvider.getComponentAPIProvider()
                .get(ComponentAPIKey.Application, IApplicationComponentAPI::class.java)?.currentUserContext

            // If guard returns anything, the upload ends here, before any audit flag is recorded.
            guard(
                WPAPIUserManager.getAuthenticationStatus() == WPAPIAuthenticationStatus.FULLY_AUTHENTICATED,
                AppUtils.isFeatureAvailable(AuthenticateResponse.Available2022Features.ARRIVAL_EVENT_AUDIT),
                currentSessionContext != null,
                AppUtils.getServer() != null
            )?.let { return }

            // This filter has side effects. shouldSendEvent records and persists audit flags
            // before the upload task exists, so they stay set whatever the upload does.
            val trackedEvents = events.filter { event ->
                shouldSendEvent(
                    context,
                    AppUtils.getServer()!!.orgId, event.getCsn(), event.getEventType()
                )
            }

            // When nothing survives the filter, no task is created.
            if (trackedEvents.size == 0) return

            val task = ArrivalEventService.getInstance().createUploadTask(
                currentSessionContext, trackedEvents.toTypedArray()
            )

            task.run()

        }

        /**
         * Uploads the stored events, loading the tracker for the org first if needed.
         */
        fun flushStoredEvents(context: Context, orgId: String) {
            // The tracker loads only once. Later calls reuse it whatever orgId they pass.
            instance ?: run { instance = ArrivalEventStore.getInstance().loadTracker(context, orgId) }
            val tracker = instance ?: return
            // Uploading leaves the stored events in place, and the audit flags decide whether they
            // are sent again.
            if (tracker.storedEvents.size > 0) {
                uploadEvents(context, tracker.storedEvents)
            }
        }

        /**
         * Records the event for the given `patientIndex`, `csn`, and `arrivalEventType`
         */
        fun recordEvent(context: Context, eventType: ArrivalEventType, csn: String, patientIndex: Int, selfArrivalMechanism: WPAPIAppointmentSelfArrivalMechanism) {
            // This overload skips the stored list. Tracked and notified events are still
            // deduplicated by the filter in uploadEvents.
            uploadEvents(
                context, arrayListOf(
                    ArrivalEvent(
                    eventType.getValue(),
                    Date(),
                    csn,
                    patientIndex,
                    AppointmentLocationManager.SelfArrivalMechanism.getValue(selfArrivalMechanism)
                )

                )
            )
        }

        /**
         * Updates the CSN for the tracker, then appends the event if none is stored yet and persists the tracker.
         */
        fun recordEvent(context: Context, arrivalEventType: ArrivalEventType, appt: MonitoredForArrivalAppointment) {
            guard(
                !StringUtils.isNullOrEmpty(appt.orgID),
                !StringUtils.isNullOrEmpty(appt.csn),
                !StringUtils.isNullOrEmpty(appt.patientIndex.toString())
            )?.let { return }

            // Updating the CSN first clears any event stored for a previous appointment before the
            // size check below.
            updateCsn(context, appt.orgID, appt.csn)

            // Only one event is stored per CSN, and the first one recorded wins. If no tracker
            // could be loaded, nothing is stored.
            instance?.let { tracker ->
                if (tracker.storedEvents.size > 0) return

                tracker.storedEvents.add(ArrivalEvent(arrivalEventType.getValue(), Date(), appt.csn, appt.patientIndex, AppointmentLocationManager.SelfArrivalMechanism.getValue(appt.selfArrivalMechanism)))
                tracker.persist(context, appt.orgID)
            }
        }
        /**
         * Sets or creates the instance of the Arrival Event Tracker for the current org.
         */
        private fun updateCsn(context: Context, orgId: String, csn: String) {
            instance ?: run { instance = ArrivalEventStore.getInstance().loadTracker(context, orgId) }
            instance?.let { tracker ->
                tracker.updateTrackingCsn(csn)
            }
        }

        /**
         * Determines if the given event should be sent the server based on CSN and trackingFlag. If we are sending a
         * [ArrivalEventType.VISIT_TRACKED] or [ArrivalEventType.VISIT_NOTIFIED] for a new CSN, we want to be sure
         * that it is not sent multiple times. Thus if a visit either is already in storage as sent or queued but not sent,
         * then we do not want to report unless part of a different arrival flags.
         */
        private fun shouldSendEvent(context: Context, orgId: String, csn: String, event: Int): Boolean {
            // Event types other than tracked and notified are always sent.
            var shouldSend = true
            if (event == ArrivalEventType.VISIT_TRACKED.getValue() || event == ArrivalEventType.VISIT_NOTIFIED.getValue()) {
                updateCsn(context, orgId, csn)
                // When no tracker is loaded the result is false, so the event is dropped.
                shouldSend = instance?.tryRecordAuditFlag(ArrivalEventType.fromValue(event)) == true
                // The tracker is persisted only when a new flag was set.
                if (shouldSend) instance?.persist(context, orgId)
            }
            return shouldSend
        }

    }
}
