/*
 * Records what the scheduling web view just did (whether something was scheduled, in which mode
 * and how many appointments) and makes it Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same three values in the same order: the boolean as an int, the mode as its enum
 * name, then the count.
 */
package epic.mychart.android.library.appointments.Models

import android.os.Parcel
import android.os.Parcelable

class JustScheduledDetails(val justScheduled: Boolean = false,
                           val mode: ScheduleWebViewMode = ScheduleWebViewMode.Unknown,
                           val numAppts: Int = 0): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and createFromParcel reads any nonzero int back as
        // true.
        parcel.writeInt(if(justScheduled) 1 else 0)
        // The mode is written by name rather than by ordinal, so createFromParcel rebuilds it with
        // valueOf, which throws if the name is not a ScheduleWebViewMode constant.
        parcel.writeString(mode.name)
        parcel.writeInt(numAppts)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The constructor int is not kept as a property, so parceling relies only on the constant
     * names.
     */
    enum class ScheduleWebViewMode(value: Int) {
        Unknown(0),
        Schedule(1),
        Reschedule(2),
        ApptRequest(3)
    }

    companion object CREATOR : Parcelable.Creator<JustScheduledDetails> {
        override fun createFromParcel(parcel: Parcel): JustScheduledDetails {
            return JustScheduledDetails(parcel.readInt() != 0, ScheduleWebViewMode.valueOf(parcel.readString()!!), parcel.readInt())
        }

        override fun newArray(size: Int): Array<JustScheduledDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is JustScheduledDetails) return false

        if (justScheduled != other.justScheduled) return false;
        if (mode != other.mode) return false;
        if (numAppts != other.numAppts) return false;

        return true
    }

    override fun hashCode(): Int {
        var result = if (justScheduled) 1 else 0
        result = 31 * result + mode.hashCode()
        result = 31 * result + numAppts.hashCode()
        return result
    }

    override fun toString(): String {
        return "JustScheduledDetails(justScheduled=$justScheduled, mode=$mode, numAppts=$numAppts)"
    }

}
