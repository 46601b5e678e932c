// Stand-in for the MyChart SDK (not served): an appointment of a patient.
package epic.mychart.android.library.appointments.Models;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.google.gson.annotations.SerializedName;

import epic.mychart.android.library.utilities.AppUtils;

public class Appointment {
    @SerializedName("Csn") private String _csn;

    public String getCsn() {
        return _csn;
    }

    /** The organization the appointment is with: the signed-in one. */
    public IAuthenticationComponentAPI.IPhonebookEntry getOrganization() {
        return AppUtils.getWebServer();
    }
}
