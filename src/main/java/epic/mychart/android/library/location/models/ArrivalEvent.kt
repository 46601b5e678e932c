/*
 * Holds one arrival event as a record whose serialized names set the JSON keys used when the
 * tracker persists it and when it is uploaded. Equality and hashing cover all five fields, so a
 * repeated event with a new time counts as distinct.
 */
package epic.mychart.android.library.location.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The event type and self-arrival mechanism are stored as the integer values the tracker maps from
 * its enums.
 */
internal class ArrivalEvent(
     @SerializedName("ArrivalEventType")
     private val eventType: Int,
     @SerializedName("ArrivalEventTime")
     private val eventTime: Date,
     @SerializedName("CSN")
     private val csn: String,
     @SerializedName("PatientIndex")
     private val patientIndex: Int,
     @SerializedName("SelfArrivalMechanism")
     private val selfArrivalMechanism: Int
) {

    fun getCsn(): String {
        return csn
    }

    /**
     * Callers compare this raw integer against enum values, so only tracked and notified events
     * get deduplicated.
     */
    fun getEventType(): Int {
        return eventType
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares, keeping equal events on equal hashes.
        var hash = eventType.hashCode()
        hash = 31 * hash + eventTime.hashCode()
        hash = 31 * hash + csn.hashCode()
        hash = 31 * hash + patientIndex.hashCode()
        hash = 31 * hash + selfArrivalMechanism.hashCode()
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrivalEvent) return false
        if (eventType != other.eventType) return false
        // Date equality compares millisecond instants.
        if (eventTime != other.eventTime) return false
        if (csn != other.csn) return false
        if (patientIndex != other.patientIndex) return false
        if (selfArrivalMechanism != other.selfArrivalMechanism) return false
        return true
    }

    override fun toString(): String {
        return "ArrivalEvent(eventType=$eventType, eventTime=$eventTime, csn=$csn, patientIndex=$patientIndex, SelfArrivalMechanism=$selfArrivalMechanism)"
    }

}
