// Stand-in for the MyChart SDK (not served): the persons of the signed-in account and which one the app shows.
package epic.mychart.android.library.api.classes;

import android.content.Context;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.api.interfaces.IWPPerson;
import epic.mychart.android.library.general.PatientAccess;

public final class WPAPIPersonManager {
    private WPAPIPersonManager() {
    }

    /** The signed-in account itself, then its proxy subjects; empty before sign-in. */
    public static List<IWPPerson> getPersonList() {
        List<IWPPerson> persons = new ArrayList<>();
        UserContext user = ContextProvider.get().getUserContext();
        if (user != null) {
            for (IPEPerson person : user.getPersonList()) {
                if (person instanceof IWPPerson) persons.add((IWPPerson) person);
            }
        }
        return persons;
    }

    public static IWPPerson getCurrentPerson() {
        PatientContext patient = ContextProvider.get().getPatientContext();
        return patient == null ? null : (IWPPerson) patient.getPatient();
    }

    /** Makes person (one of getPersonList) the one the SDK's screens show. */
    public static void setCurrentPerson(Context context, IWPPerson person) {
        for (IWPPerson candidate : getPersonList()) {
            if (candidate.getAccountId().equals(person.getAccountId())) {
                ContextProvider.get().setCurrentPatient((PatientAccess) candidate);
                return;
            }
        }
        throw new IllegalArgumentException("not a person of the signed-in account: " + person.getAccountId());
    }
}
