/*
 * Holds one appointment request as Gson fills it from the server's JSON keys, with equality,
 * hashing and a readable string built over all six stored fields. The ordered date is kept as its
 * ISO text and is parsed only when orderedDate is read.
 */
package epic.mychart.android.library.appointments.Models

import com.brivitra.patientengagement.core.utilities.DateUtil
import com.google.gson.annotations.SerializedName
import java.util.Date

class AppointmentRequest() {

    @SerializedName("AppointmentRequestName") val name: String? = null
    @SerializedName("OrderedDateISO")         val orderedDateISO: String? = null
    @SerializedName("AppointmentRequestStatus") val status: String? = null
    @SerializedName("RequestResponsiblePhone") val responsiblePhone: String? = null
    @SerializedName("AdditionalActions")  val fdiID: String? = null

    @SerializedName("OrderID") val orderID: String? = null

    /**
     * Computed, not stored: it is parsed from orderedDateISO on every access and is left out of
     * equals and hashCode, which compare the raw string instead.
     */
    val orderedDate: Date?
        get() = DateUtil.getDateFromServerDateFormat(orderedDateISO)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppointmentRequest) return false

        if (name != other.name) return false
        if (orderedDateISO != other.orderedDateISO) return false
        if (status != other.status) return false
        if (responsiblePhone != other.responsiblePhone) return false
        if (fdiID != other.fdiID) return false
        if (orderID != other.orderID) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the multiplier 31 in declaration order, and a null field adds
        // 0, so a request whose six fields are all null hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (orderedDateISO?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (responsiblePhone?.hashCode() ?: 0)
        result = 31 * result + (fdiID?.hashCode() ?: 0)
        result = 31 * result + (orderID?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppointmentRequest(name=$name, orderedDateISO=$orderedDateISO, status=$status, responsiblePhone=$responsiblePhone, fdiID=$fdiID, orderID=$orderID)"
    }


}
